package sylelor.southmatkaapplication.Mvvm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import java.util.ArrayList;
import java.util.List;

import sylelor.southmatkaapplication.Models.AdminDetaisModel;
import sylelor.southmatkaapplication.Models.GameNumberModel;
import sylelor.southmatkaapplication.Models.PaymentDetailsModel;
import sylelor.southmatkaapplication.Models.ProfileDetailsModal;
import sylelor.southmatkaapplication.Models.ReferDetailModel;

/**
 * Server data for the screens. Each call starts a fresh request; the member id comes from the
 * stored customer details.
 */
public class DataViewModel extends AndroidViewModel {
    private final FetchDataRepository repository;

    public DataViewModel(@NonNull Application application) {
        super(application);
        repository = new FetchDataRepository(application);
    }

    // WhatsApp number of the first admin record; null when there is none.
    public LiveData<String> getAdminDetailswhatsp() {
        return Transformations.map(repository.getAdminDetails(), new Function<List<AdminDetaisModel>, String>() {
            @Override
            public String apply(List<AdminDetaisModel> list) {
                return list != null && list.size() > 0 ? list.get(0).getWhatsapp_number() : null;
            }
        });
    }

    public LiveData<List<ReferDetailModel>> getReferEarnDetail() {
        return repository.getReferDetails();
    }

    public LiveData<List<PaymentDetailsModel>> fetchSavePaymentList() {
        return repository.getPaymentDetailsList();
    }

    public LiveData<List<ProfileDetailsModal>> profileDetails() {
        return repository.getProfileDetails();
    }

    // Double-digit (jodi) numbers. Never null, and always a list of its own, because the number
    // adapter empties and refills the list it is given.
    public LiveData<List<GameNumberModel>> getdoubledigit() {
        return Transformations.map(repository.getGameNumbers("2"), new Function<List<GameNumberModel>, List<GameNumberModel>>() {
            @Override
            public List<GameNumberModel> apply(List<GameNumberModel> list) {
                return list != null ? new ArrayList<>(list) : new ArrayList<GameNumberModel>();
            }
        });
    }

    public LiveData<List<AdminDetaisModel>> getAdminDetailsall() {
        return repository.getAdminDetails();
    }

    public LiveData<String> getwalletbalance() {
        return FetchDataRepository.walletbalance;
    }
}
