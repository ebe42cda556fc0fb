package sylelor.southmatkaapplication.RoomDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Access to the cached lists. Each refresh inserts a new row, so the newest list comes first.
 */
@Dao
public interface NoteDao {
    @Insert
    void insertMarketDetailsList(MarketDetailsListTable marketDetailsListTable);

    @Insert
    void insertProfileDetailList(ProfileDetailListTable profileDetailListTable);

    @Query("SELECT * FROM MarketDetailsListTable ORDER BY id DESC")
    LiveData<List<MarketDetailsListTable>> getAllMarketList();
}
