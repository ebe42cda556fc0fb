/*
 * One home-list market, built by Gson from getMarketDetailsList. duration is the only numeric
 * field, so its JSON value must be one Gson can read as a long. Every other value, including the
 * open and close times, stays as server text.
 */
package sylelor.southmatkaapplication.Models;

/**
 * One market of the home list. duration is the number of minutes left before the market closes.
 */
public class MarketListModel {
    private String marketId;
    private String marketName;
    private String marketActiveStatus;
    /**
     * A missing key leaves this at 0, like any unset long field.
     */
    private long duration;
    private String marketTodayOpenNumber;
    private String marketOpenTime;
    private String marketCloseTime;
    private String market_type;

    public String getMarketId() {
        return marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getMarketActiveStatus() {
        return marketActiveStatus;
    }

    public long getDuration() {
        return duration;
    }

    public String getMarketTodayOpenNumber() {
        return marketTodayOpenNumber;
    }

    public String getMarketOpenTime() {
        return marketOpenTime;
    }

    public String getMarketCloseTime() {
        return marketCloseTime;
    }

    public String getMarket_type() {
        return market_type;
    }
}
