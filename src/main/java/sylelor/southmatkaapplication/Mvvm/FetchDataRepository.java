/*
 * Each public getter builds a Call from this instance's ApiConfig, pairs it with a Picker that
 * pulls one list out of the DataResponse, and passes both to fetch. fetch enqueues the call and
 * returns a new MutableLiveData at once, before any answer arrives. So each getter call is a
 * separate request with its own LiveData. walletbalance is the one static field, shared by every
 * instance and by DataViewModel.
 */
package sylelor.southmatkaapplication.Mvvm;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.AdminDetaisModel;
import sylelor.southmatkaapplication.Models.DataResponse;
import sylelor.southmatkaapplication.Models.GameNumberModel;
import sylelor.southmatkaapplication.Models.PaymentDetailsModel;
import sylelor.southmatkaapplication.Models.ProfileDetailsModal;
import sylelor.southmatkaapplication.Models.ReferDetailModel;

/**
 * Server calls behind DataViewModel. Each fetch starts a request and returns a LiveData that gets
 * the list of a "success" answer; other answers and failures post nothing.
 */
public class FetchDataRepository {
    // Shared wallet balance shown in the betting toolbar.
    public static MutableLiveData<String> walletbalance = new MutableLiveData<>();
    private final Application application;
    /**
     * Each repository builds its own ApiConfig from the single Retrofit held by AppConfig.
     */
    private final ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);

    public FetchDataRepository(Application application) {
        this.application = application;
    }

    // Read on every call, so a member who logs in later is seen.
    private String memberId() {
        // Returns the empty string when no member id was stored.
        return application.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
    }

    public MutableLiveData<List<AdminDetaisModel>> getAdminDetails() {
        return fetch(apiConfig.getAdminDetails(), new Picker<List<AdminDetaisModel>>() {
            @Override
            public List<AdminDetaisModel> pick(DataResponse body) {
                return body.getAdminDetaisModels();
            }
        });
    }

    public MutableLiveData<List<ReferDetailModel>> getReferDetails() {
        return fetch(apiConfig.getReferDetails(memberId()), new Picker<List<ReferDetailModel>>() {
            @Override
            public List<ReferDetailModel> pick(DataResponse body) {
                return body.getReferDetails();
            }
        });
    }

    public MutableLiveData<List<PaymentDetailsModel>> getPaymentDetailsList() {
        return fetch(apiConfig.getPaymentDetaislList(memberId()), new Picker<List<PaymentDetailsModel>>() {
            @Override
            public List<PaymentDetailsModel> pick(DataResponse body) {
                return body.getMemberPaymentList();
            }
        });
    }

    public MutableLiveData<List<ProfileDetailsModal>> getProfileDetails() {
        return fetch(apiConfig.getProfileDetails(memberId()), new Picker<List<ProfileDetailsModal>>() {
            @Override
            public List<ProfileDetailsModal> pick(DataResponse body) {
                return body.getProfileDetails();
            }
        });
    }

    /**
     * gameChoiceId is passed through unchanged; DataViewModel asks with "2".
     */
    public MutableLiveData<List<GameNumberModel>> getGameNumbers(String gameChoiceId) {
        return fetch(apiConfig.getGameNumbers(gameChoiceId), new Picker<List<GameNumberModel>>() {
            @Override
            public List<GameNumberModel> pick(DataResponse body) {
                return body.getGameNumbers();
            }
        });
    }

    /**
     * Pulls the one list a caller wants from a success body. It returns null when the answer lacks
     * that key, and fetch then posts that null.
     */
    private interface Picker<T> {
        T pick(DataResponse body);
    }

    private <T> MutableLiveData<T> fetch(Call<DataResponse> call, final Picker<T> picker) {
        // Created before enqueue and returned straight away; observers see nothing until a success
        // answer is posted.
        final MutableLiveData<T> data = new MutableLiveData<>();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // A null body or a null status counts as not success, because the body is checked
                // first and equalsIgnoreCase runs on the "success" constant.
                if (response.isSuccessful() && response.body() != null
                        && "success".equalsIgnoreCase(response.body().getStatus())) {
                    // postValue can be called from any thread, and the value reaches observers on
                    // the main thread.
                    data.postValue(picker.pick(response.body()));
                }
            }

            // After a network or conversion failure the LiveData never gets a value, so its
            // observers are not called for this request.
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
        return data;
    }
}
