/*
 * Room-generated database implementation for one table, wenext_stat_data, which holds an
 * autoincrement id and a non-null text payload. createOpenHelper wires a RoomOpenHelper delegate
 * that creates, drops, validates and opens the schema at version 1. It then hands that callback to
 * the configured SQLite helper factory. onOpen stores the opened database and starts the
 * invalidation tracker on the same table. The DAO is built lazily against this database, and
 * clearAllTables empties the table off the main thread.
 */
package com.lanlatix.frame.statistics.report.storage;

import statdao.StatDao;
import statdao.StatDao_Impl;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WeNextStatDatabase_Impl extends WeNextStatDatabase {
  /**
   * Created on the first getStatDao call; volatile so the unlocked read there sees an instance
   * fully published by another thread.
   */
  public volatile StatDao _statDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // Version 1 is the schema version; the two hash strings after the delegate are compared by
    // RoomOpenHelper with the row kept in room_master_table to detect a changed schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `wenext_stat_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed row id 42 holds the identity hash, and INSERT OR REPLACE keeps a single such row
        // across repeated creation.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cfc5cba5233d5349889010006255133c')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `wenext_stat_data`");
        // Callbacks hear of a destructive migration only after the table is gone.
        final List<? extends RoomDatabase.Callback> _callbacks = WeNextStatDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The handle is stored and the tracker initialised before user onOpen callbacks run, so
        // those callbacks see a ready database.
        WeNextStatDatabase_Impl.this.mDatabase = db;
        WeNextStatDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = WeNextStatDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any Room full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = WeNextStatDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Expected columns: id is a non-null INTEGER at primary key position 1, data is a non-null
        // TEXT outside the key (position 0), and neither has a default.
        final HashMap<String, TableInfo.Column> _columnsWeNextStatData = new HashMap<String, TableInfo.Column>(2);
        _columnsWeNextStatData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWeNextStatData.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeNextStatData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeNextStatData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeNextStatData = new TableInfo("wenext_stat_data", _columnsWeNextStatData, _foreignKeysWeNextStatData, _indicesWeNextStatData);
        final TableInfo _existingWeNextStatData = TableInfo.read(db, "wenext_stat_data");
        // Any difference in columns, foreign keys or indices from the live table gives a failed
        // result whose message lists both layouts, and RoomOpenHelper then refuses to open the
        // database.
        if (!_infoWeNextStatData.equals(_existingWeNextStatData)) {
          return new RoomOpenHelper.ValidationResult(false, "wenext_stat_data(com.lanlatix.frame.statistics.report.storage.WeNextStatData).\n"
                  + " Expected:\n" + _infoWeNextStatData + "\n"
                  + " Found:\n" + _existingWeNextStatData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cfc5cba5233d5349889010006255133c", "02290b706359f4dc32359522d9728816");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries are allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `wenext_stat_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the delete failed: a full WAL checkpoint moves logged pages into the main
      // file, and VACUUM, which SQLite forbids inside a transaction, runs only when no outer
      // transaction is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only wenext_stat_data is tracked, with no FTS shadow tables and no views built on it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "wenext_stat_data");
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public StatDao getStatDao() {
    // Double-checked creation: the unlocked read returns an existing DAO, and the second check
    // under the lock stops two threads from each building one.
    if (_statDao != null) {
      return _statDao;
    } else {
      synchronized(this) {
        if(_statDao == null) {
          _statDao = new StatDao_Impl(this);
        }
        return _statDao;
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Reports the converter classes StatDao_Impl needs so Room can check they were supplied.
    _typeConvertersMap.put(StatDao.class, StatDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
