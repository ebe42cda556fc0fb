/*
 * Defines a two-table SQLite schema at version 1 and exposes it through a single lazily built DAO.
 * Both tables hold an auto-increment id plus one nullable TEXT column. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops, opens and validates those tables, and hands it to
 * the configuration's open-helper factory. The InvalidationTracker watches the same two table
 * names, so writes made through the DAO can notify observers. clearAllTables empties both tables
 * in one transaction and then compacts the file.
 */
package sylelor.southmatkaapplication.RoomDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class TitanRoomDatabase_Impl extends TitanRoomDatabase {
  /**
   * Built on first use by noteDao(). volatile lets the unlocked first check see an instance fully
   * published by another thread.
   */
  private volatile NoteDao _noteDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) fixes the schema version at 1. The two hash strings passed after the delegate
    // are what RoomOpenHelper checks against the row kept in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProfileDetailListTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `LiverService` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MarketDetailsListTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `LiveMarketList` TEXT)");
        // room_master_table holds a single row with id 42 carrying the schema hash. INSERT OR
        // REPLACE keeps it at one row when tables are recreated.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1eebbc6c797ad561322e8b7d0fd67aba\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two data tables are dropped. room_master_table is left for RoomOpenHelper to
        // rewrite.
        _db.execSQL("DROP TABLE IF EXISTS `ProfileDetailListTable`");
        _db.execSQL("DROP TABLE IF EXISTS `MarketDetailsListTable`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no database callbacks were registered, so it is guarded before
        // looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the tracker initialised before user callbacks run, so
        // callbacks already see a working tracker.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape: id is INTEGER, not null, primary key position 1. LiverService is
        // nullable TEXT outside the key. There are no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsProfileDetailListTable = new HashMap<String, TableInfo.Column>(2);
        _columnsProfileDetailListTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsProfileDetailListTable.put("LiverService", new TableInfo.Column("LiverService", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfileDetailListTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfileDetailListTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfileDetailListTable = new TableInfo("ProfileDetailListTable", _columnsProfileDetailListTable, _foreignKeysProfileDetailListTable, _indicesProfileDetailListTable);
        final TableInfo _existingProfileDetailListTable = TableInfo.read(_db, "ProfileDetailListTable");
        // Any difference from the table read back from disk aborts opening, with both descriptions
        // in the message.
        if (! _infoProfileDetailListTable.equals(_existingProfileDetailListTable)) {
          throw new IllegalStateException("Migration didn't properly handle ProfileDetailListTable(sylelor.southmatkaapplication.RoomDatabase.ProfileDetailListTable).\n"
                  + " Expected:\n" + _infoProfileDetailListTable + "\n"
                  + " Found:\n" + _existingProfileDetailListTable);
        }
        final HashMap<String, TableInfo.Column> _columnsMarketDetailsListTable = new HashMap<String, TableInfo.Column>(2);
        _columnsMarketDetailsListTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMarketDetailsListTable.put("LiveMarketList", new TableInfo.Column("LiveMarketList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarketDetailsListTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMarketDetailsListTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMarketDetailsListTable = new TableInfo("MarketDetailsListTable", _columnsMarketDetailsListTable, _foreignKeysMarketDetailsListTable, _indicesMarketDetailsListTable);
        final TableInfo _existingMarketDetailsListTable = TableInfo.read(_db, "MarketDetailsListTable");
        // Same check for the second table. Either mismatch stops the open.
        if (! _infoMarketDetailsListTable.equals(_existingMarketDetailsListTable)) {
          throw new IllegalStateException("Migration didn't properly handle MarketDetailsListTable(sylelor.southmatkaapplication.RoomDatabase.MarketDetailsListTable).\n"
                  + " Expected:\n" + _infoMarketDetailsListTable + "\n"
                  + " Found:\n" + _existingMarketDetailsListTable);
        }
      }
    }, "1eebbc6c797ad561322e8b7d0fd67aba", "11d8589dbfba4ce7c33d9f1de4c27347");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the created tables exactly, or invalidation for that table is never
    // reported.
    return new InvalidationTracker(this, "ProfileDetailListTable","MarketDetailsListTable");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ProfileDetailListTable`");
      _db.execSQL("DELETE FROM `MarketDetailsListTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint moves WAL contents into the main file first. VACUUM cannot run inside
      // a transaction, so it is skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NoteDao noteDao() {
    // Double-checked locking: the fast path skips the lock, and the locked re-check ensures only
    // one NoteDao_Impl is ever assigned.
    if (_noteDao != null) {
      return _noteDao;
    } else {
      synchronized(this) {
        if(_noteDao == null) {
          _noteDao = new NoteDao_Impl(this);
        }
        return _noteDao;
      }
    }
  }
}
