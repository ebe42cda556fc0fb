/*
 * Implements NoteDao over a RoomDatabase. Two insertion adapters bind an entity's id and its
 * Gson-encoded list into INSERT OR ABORT statements, and each insert runs in its own transaction.
 * The market query returns LiveData that Room's invalidation tracker runs again whenever
 * MarketDetailsListTable changes. The Gson instance and the list Type are static and shared by all
 * instances.
 */
package sylelor.southmatkaapplication.RoomDatabase;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import sylelor.southmatkaapplication.Models.MarketListModel;

/**
 * Written by hand in the style of Room's generated code, since no annotation processor runs.
 * The list columns hold the lists as JSON text.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDao_Impl implements NoteDao {
  private static final Gson __gson = new Gson();

  // The TypeToken keeps the generic element type, so Gson builds MarketListModel objects when
  // reading rather than generic maps.
  private static final Type __marketListType = new TypeToken<List<MarketListModel>>() {}.getType();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MarketDetailsListTable> __insertionAdapterOfMarketDetailsListTable;

  private final EntityInsertionAdapter<ProfileDetailListTable> __insertionAdapterOfProfileDetailListTable;

  public NoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMarketDetailsListTable = new EntityInsertionAdapter<MarketDetailsListTable>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new entity with the default id gets an
        // auto-assigned key. A non-zero id is inserted as given, and OR ABORT fails the insert if
        // that id already exists.
        return "INSERT OR ABORT INTO `MarketDetailsListTable` (`id`,`LiveMarketList`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarketDetailsListTable value) {
        stmt.bindLong(1, value.getId());
        // Index 2 is the second placeholder in createQuery, the list column.
        bindList(stmt, 2, value.getMarketListModels());
      }
    };
    this.__insertionAdapterOfProfileDetailListTable = new EntityInsertionAdapter<ProfileDetailListTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `ProfileDetailListTable` (`id`,`LiverService`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileDetailListTable value) {
        stmt.bindLong(1, value.getId());
        bindList(stmt, 2, value.getProfileDetailsModals());
      }
    };
  }

  // A null list is stored as SQL NULL rather than as JSON text; any other list becomes its Gson
  // JSON string.
  private static void bindList(SupportSQLiteStatement stmt, int index, List<?> list) {
    if (list == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, __gson.toJson(list));
    }
  }

  @Override
  public void insertMarketDetailsList(final MarketDetailsListTable marketDetailsListTable) {
    // Room's guard against being called inside a suspending transaction. If insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMarketDetailsListTable.insert(marketDetailsListTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertProfileDetailList(final ProfileDetailListTable profileDetailListTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProfileDetailListTable.insert(profileDetailListTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<MarketDetailsListTable>> getAllMarketList() {
    final String _sql = "SELECT * FROM MarketDetailsListTable ORDER BY id DESC";
    // A pooled statement with no bind arguments. It is returned to the pool in the callable's
    // finalize, so it is held as long as the LiveData's callable lives.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name tells the invalidation tracker to run call() again after any write to
    // MarketDetailsListTable, such as each insert. false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MarketDetailsListTable"}, false, new Callable<List<MarketDetailsListTable>>() {
      @Override
      public List<MarketDetailsListTable> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMarketListModels = CursorUtil.getColumnIndexOrThrow(_cursor, "LiveMarketList");
          // Sized from the cursor's row count; rows arrive newest first because of ORDER BY id
          // DESC.
          final List<MarketDetailsListTable> _result = new ArrayList<MarketDetailsListTable>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // A NULL column reads as a null list.
            final List<MarketListModel> _tmpMarketListModels = __gson.fromJson(_cursor.getString(_cursorIndexOfMarketListModels), __marketListType);
            final MarketDetailsListTable _item = new MarketDetailsListTable(_tmpMarketListModels);
            // The id is not a constructor argument, so it is set after the entity is built.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is released even when Gson throws on bad JSON.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
