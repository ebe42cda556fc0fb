package sylelor.southmatkaapplication.RoomDatabase;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Screens' access to the local cache. Room refuses writes on the main thread, so callers on it
 * use InsertProfileDetailList, which moves the write to the background itself.
 */
public class RoomViewModel extends AndroidViewModel {
    private final NoteDao noteDao;
    private final LiveData<List<MarketDetailsListTable>> mAllMarketList;

    public RoomViewModel(@NonNull Application application) {
        super(application);
        noteDao = TitanRoomDatabase.getDatabase(application).noteDao();
        mAllMarketList = noteDao.getAllMarketList();
    }

    // Newest cached list first.
    public LiveData<List<MarketDetailsListTable>> getmAllMarketList() {
        return mAllMarketList;
    }

    // Must be called off the main thread.
    public void InsertMarketDetailListTable(MarketDetailsListTable marketDetailsListTable) {
        noteDao.insertMarketDetailsList(marketDetailsListTable);
    }

    public void InsertProfileDetailList(final ProfileDetailListTable profileDetailListTable) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                noteDao.insertProfileDetailList(profileDetailListTable);
            }
        });
    }
}
