package sylelor.southmatkaapplication.RoomDatabase;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

import sylelor.southmatkaapplication.Models.MarketListModel;

/**
 * One cached market list; the list is stored as JSON text in LiveMarketList.
 */
@Entity(tableName = "MarketDetailsListTable")
public class MarketDetailsListTable {
    /**
     * An id left at 0 is bound as NULL on insert, so SQLite assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "LiveMarketList")
    private List<MarketListModel> marketListModels;

    public MarketDetailsListTable(List<MarketListModel> marketListModels) {
        this.marketListModels = marketListModels;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<MarketListModel> getMarketListModels() {
        return marketListModels;
    }
}
