/*
 * A Retrofit interface for every server request the app makes; each method returns an unsent Call
 * of DataResponse that the caller enqueues. Instances come from the shared Retrofit in AppConfig,
 * whose Gson converter fills DataResponse, so the JSON keys in an answer must match its field
 * names. The @Field values are the form keys the server reads. Renaming a Java parameter changes
 * nothing on the wire, but renaming a @Field value changes the request.
 */
package sylelor.southmatkaapplication.Connection;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import sylelor.southmatkaapplication.Models.DataResponse;

/**
 * The server's calls. Each one is api/<method name>.php; calls with arguments post them as form
 * fields. setOpenGameDetails takes the whole bet as one JSON text (see JsonDeserializer).
 */
public interface ApiConfig {
    /**
     * From a success answer, FetchDataRepository posts the adminDetaisModels list. DataViewModel
     * then reads the WhatsApp number of the first entry only.
     */
    @GET("api/getAdminDetails.php")
    Call<DataResponse> getAdminDetails();

    @FormUrlEncoded
    @POST("api/getLoginDetails.php")
    Call<DataResponse> getLoginDetails(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/getNotificationList.php")
    Call<DataResponse> getNotificationList(@Field("memberId") String memberId, @Field("lastId") String lastId);

    @GET("api/getMarketDetailsList.php")
    Call<DataResponse> getMarketDetailsList();

    @FormUrlEncoded
    @POST("api/getTabGameList.php")
    Call<DataResponse> getTabGameList(@Field("marketId") String marketId, @Field("marketName") String marketName);

    /**
     * The path and the method name keep this spelling and must match the server file. The list is
     * read back through getMemberPaymentList.
     */
    @FormUrlEncoded
    @POST("api/getPaymentDetaislList.php")
    Call<DataResponse> getPaymentDetaislList(@Field("memberId") String memberId);

    @GET("api/getOffersTitle.php")
    Call<DataResponse> getOffersTitle();

    @FormUrlEncoded
    @POST("api/GetTransactionHistory.php")
    Call<DataResponse> GetTransactionHistory(@Field("memberId") String memberId);

    @FormUrlEncoded
    @POST("api/moneyTransfer.php")
    Call<DataResponse> moneyTransfer(@Field("memberId") String memberId, @Field("mobile") String mobile, @Field("points") String points);

    @FormUrlEncoded
    @POST("api/updateBankDetails.php")
    Call<DataResponse> updateBankDetails(@Field("memberId") String memberId, @Field("status") String status, @Field("accountHolderName") String accountHolderName, @Field("accountNum") String accountNum, @Field("ifscCode") String ifscCode, @Field("bankName") String bankName, @Field("branchName") String branchName);

    @GET("api/getGameDetails.php")
    Call<DataResponse> getGameDetails();

    @FormUrlEncoded
    @POST("api/setOpenGameDetails.php")
    Call<DataResponse> setOpenGameDetails(@Field("openGameData") String openGameData);

    /**
     * FetchDataRepository reads memberId from the stored customer details on each request and
     * sends an empty string when none is stored.
     */
    @FormUrlEncoded
    @POST("api/getProfileDetails.php")
    Call<DataResponse> getProfileDetails(@Field("memberId") String memberId);

    @FormUrlEncoded
    @POST("api/getReferDetails.php")
    Call<DataResponse> getReferDetails(@Field("memberId") String memberId);

    /**
     * gameChoiceId is a code sent as text; DataViewModel passes "2" to get double-digit numbers,
     * which come back in gameNumbers.
     */
    @FormUrlEncoded
    @POST("api/getGameNumbers.php")
    Call<DataResponse> getGameNumbers(@Field("gameChoiceId") String gameChoiceId);

    @FormUrlEncoded
    @POST("api/registration.php")
    Call<DataResponse> registration(@Field("name") String name, @Field("mobile") String mobile, @Field("password") String password, @Field("referId") String referId);

    @FormUrlEncoded
    @POST("api/forgotPassword.php")
    Call<DataResponse> forgotPassword(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/addFunds.php")
    Call<DataResponse> addFunds(@Field("memberId") String memberId, @Field("points") String points);

    @FormUrlEncoded
    @POST("api/withdrawPoints.php")
    Call<DataResponse> withdrawPoints(@Field("memberId") String memberId, @Field("points") String points, @Field("paymentMethod") String paymentMethod, @Field("paymentNumber") String paymentNumber);

    @GET("api/getGameRates.php")
    Call<DataResponse> getGameRates();

    @FormUrlEncoded
    @POST("api/getChartList.php")
    Call<DataResponse> getChartList(@Field("marketId") String marketId);

    @GET("api/getStarLineMarkets.php")
    Call<DataResponse> getStarLineMarkets();

    @GET("api/getStarLineRates.php")
    Call<DataResponse> getStarLineRates();

    /**
     * Results come back in starLineResults, which uses StarLineMarketModel, the same type as the
     * market list.
     */
    @GET("api/getStarLineResults.php")
    Call<DataResponse> getStarLineResults();

    @FormUrlEncoded
    @POST("api/getStarLineHistory.php")
    Call<DataResponse> getStarLineHistory(@Field("memberId") String memberId);

    @GET("api/getGaliDeshawarGames.php")
    Call<DataResponse> getGaliDeshawarGames();

    @GET("api/getGaliDeshawarResults.php")
    Call<DataResponse> getGaliDeshawarResults();

    @FormUrlEncoded
    @POST("api/getGaliDeshawarHistory.php")
    Call<DataResponse> getGaliDeshawarHistory(@Field("memberId") String memberId);

    /**
     * Sent when the chat screen starts; showMessages in ChatActivity replaces its list with the
     * returned messages.
     */
    @FormUrlEncoded
    @POST("api/getChatMessages.php")
    Call<DataResponse> getChatMessages(@Field("memberId") String memberId);

    /**
     * ChatActivity calls this only with trimmed, non-empty content. The answer holds the
     * conversation in the same form as getChatMessages.
     */
    @FormUrlEncoded
    @POST("api/sendMessage.php")
    Call<DataResponse> sendMessage(@Field("memberId") String memberId, @Field("content") String content);
}
