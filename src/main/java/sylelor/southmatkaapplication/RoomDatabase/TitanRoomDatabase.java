package sylelor.southmatkaapplication.RoomDatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Local cache of the market and profile lists. The implementation is the checked-in
 * TitanRoomDatabase_Impl, which Room finds by name.
 */
@Database(entities = {ProfileDetailListTable.class, MarketDetailsListTable.class}, version = 1)
public abstract class TitanRoomDatabase extends RoomDatabase {
    private static volatile TitanRoomDatabase INSTANCE;

    public abstract NoteDao noteDao();

    public static TitanRoomDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (TitanRoomDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), TitanRoomDatabase.class, "titan_database").build();
                }
            }
        }
        return INSTANCE;
    }
}
