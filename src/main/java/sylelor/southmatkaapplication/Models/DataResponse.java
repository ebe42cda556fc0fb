/*
 * Gson fills one instance per answer from the JSON keys that match these field names. A key absent
 * from the answer leaves its field null, so a getter for another call's data returns null. Callers
 * check status first; both FetchDataRepository and ChatActivity compare it to "success" ignoring
 * case. There are only getters, so an instance is read-only once Gson has built it.
 */
package sylelor.southmatkaapplication.Models;

import java.util.List;

/**
 * Body of every ApiConfig answer. A given answer fills only the fields it needs; message gives a
 * short reason when status is not "success".
 */
public class DataResponse {
    /**
     * Compared to "success" ignoring case; both ChatActivity and FetchDataRepository check it
     * before reading any list.
     */
    private String status;
    private String message;
    /**
     * The spelling adminDetaisModels must match the server's JSON key exactly, or Gson leaves the
     * field null.
     */
    private List<AdminDetaisModel> adminDetaisModels;
    private String name;
    private String mobile;
    private String memberId;
    private List<NotificationListModel> notificationListModels;
    /**
     * lastId and totalRemainingrows are kept as strings, so any numeric use has to parse them
     * first.
     */
    private String lastId;
    private String totalRemainingrows;
    private List<MarketListModel> marketList;
    private List<TabGameList> tabGameLists;
    private List<PaymentDetailsModel> memberPaymentList;
    private String title;
    private String sub_title;
    private String panddingUserText;
    private List<TransectionHistoryModel> transectionHistoryList;
    private String newWalletAmount;
    private List<GameListModel> gameList;
    private List<ProfileDetailsModal> profileDetails;
    private List<ReferDetailModel> referDetails;
    /**
     * FetchDataRepository.getGameNumbers posts this list, and DataViewModel copies it before
     * handing it on.
     */
    private List<GameNumberModel> gameNumbers;
    private List<GameRateModel> gameRates;
    private List<ChartModel> chartList;
    /**
     * starLineResults below reuses StarLineMarketModel, so result entries carry market fields such
     * as duration as well.
     */
    private List<StarLineMarketModel> starLineMarkets;
    private List<StarLineRateModel> starLineRates;
    private List<StarLineMarketModel> starLineResults;
    private List<StarLineTrasactionHistoryModel> starLineTransactions;
    /**
     * The gali lists use RouttetGameModel for games, WinningNumberModelRoulette for results and
     * RouletteTransactionHistoryModel for bets.
     */
    private List<RouttetGameModel> galiGames;
    private List<WinningNumberModelRoulette> galiResults;
    private List<RouletteTransactionHistoryModel> galiTransactions;
    /**
     * Filled by both getChatMessages and sendMessage. ChatActivity replaces its whole list with it
     * and looks up tapped rows by position in it.
     */
    private List<Message> messages;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<AdminDetaisModel> getAdminDetaisModels() {
        return adminDetaisModels;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMemberId() {
        return memberId;
    }

    public List<NotificationListModel> getNotificationListModels() {
        return notificationListModels;
    }

    public String getLastId() {
        return lastId;
    }

    public String getTotalRemainingrows() {
        return totalRemainingrows;
    }

    public List<MarketListModel> getMarketList() {
        return marketList;
    }

    public List<TabGameList> getTabGameLists() {
        return tabGameLists;
    }

    public List<PaymentDetailsModel> getMemberPaymentList() {
        return memberPaymentList;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getPanddingUserText() {
        return panddingUserText;
    }

    public List<TransectionHistoryModel> getTransectionHistoryList() {
        return transectionHistoryList;
    }

    public String getNewWalletAmount() {
        return newWalletAmount;
    }

    public List<GameListModel> getGameList() {
        return gameList;
    }

    public List<ProfileDetailsModal> getProfileDetails() {
        return profileDetails;
    }

    public List<ReferDetailModel> getReferDetails() {
        return referDetails;
    }

    public List<GameNumberModel> getGameNumbers() {
        return gameNumbers;
    }

    public List<GameRateModel> getGameRates() {
        return gameRates;
    }

    public List<ChartModel> getChartList() {
        return chartList;
    }

    public List<StarLineMarketModel> getStarLineMarkets() {
        return starLineMarkets;
    }

    public List<StarLineRateModel> getStarLineRates() {
        return starLineRates;
    }

    public List<StarLineMarketModel> getStarLineResults() {
        return starLineResults;
    }

    public List<StarLineTrasactionHistoryModel> getStarLineTransactions() {
        return starLineTransactions;
    }

    public List<RouttetGameModel> getGaliGames() {
        return galiGames;
    }

    public List<WinningNumberModelRoulette> getGaliResults() {
        return galiResults;
    }

    public List<RouletteTransactionHistoryModel> getGaliTransactions() {
        return galiTransactions;
    }

    public List<Message> getMessages() {
        return messages;
    }
}
