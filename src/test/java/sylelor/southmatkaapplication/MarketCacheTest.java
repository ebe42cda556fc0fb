/*
 * Checks the order in which the Room-backed view model returns cached market lists. Two one-market
 * tables, Old and then New, are inserted from a worker thread, the LiveData list is observed, and
 * the first table must hold New, so the newest fetch comes first.
 */
package sylelor.southmatkaapplication;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.LiveData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;

import sylelor.southmatkaapplication.Models.MarketListModel;
import sylelor.southmatkaapplication.RoomDatabase.MarketDetailsListTable;
import sylelor.southmatkaapplication.RoomDatabase.RoomViewModel;

public class MarketCacheTest extends ServerTest {

    @Test
    public void theFirstCachedRowIsTheNewestFetch() throws Exception {
        RoomViewModel roomViewModel = new RoomViewModel(RuntimeEnvironment.getApplication());
        // The inserts run off the main thread, and join makes sure both insert calls have returned
        // before the read starts.
        Thread writer = new Thread(() -> {
            for (String name : new String[]{"Old", "New"}) {
                MarketListModel market = new Gson().fromJson("{\"marketName\":\"" + name + "\"}", MarketListModel.class);
                roomViewModel.InsertMarketDetailListTable(new MarketDetailsListTable(Collections.singletonList(market)));
            }
        });
        writer.start();
        writer.join();
        LiveData<List<MarketDetailsListTable>> cache = roomViewModel.getmAllMarketList();
        // Room's LiveData only runs its query while it has an active observer, so this empty
        // observer is what makes getValue fill in.
        cache.observeForever(tables -> { });
        waitFor(() -> cache.getValue() != null && cache.getValue().size() >= 2);
        assertEquals("New", cache.getValue().get(0).getMarketListModels().get(0).getMarketName());
    }
}
