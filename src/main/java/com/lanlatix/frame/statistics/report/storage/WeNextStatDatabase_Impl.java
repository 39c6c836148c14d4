package com.lanlatix.frame.statistics.report.storage;

import S5s5sss5s.S55ss5ssS_2;
import S5s5sss5s.SS5s_2;
import SS5sSS5.Ss55sSsSs_2;
import statdao.StatDao;
import statdao.StatDao_Impl;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.Ss55_2;
import androidx.room.SssssSsSss_2;
import androidx.room.sSSSs5sS_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WeNextStatDatabase_Impl extends WeNextStatDatabase {
  /**
   * Volatile so the unlocked first check in getStatDao sees a fully built instance published by
   * another thread.
   */
  public volatile StatDao _statDao;

  @Override
  @NonNull
  public SS5s_2 SS5s(@NonNull SssssSsSss_2 config) {
    // Schema version 1; these callbacks run against the given db for create, drop, open and
    // validation.
    final sSSSs5sS_2 _cache = new sSSSs5sS_2(config, new sSSSs5sS_2.S5sSss5Ss5_2(1) {
      @Override
      public void sss55SSsS5(@NonNull final S55ss5ssS_2 db) {
        db.sS5s5Ss5S5("CREATE TABLE IF NOT EXISTS `wenext_stat_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL)");
        db.sS5s5Ss5S5("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the schema identity hash; it must equal the first hash passed below, or
        // opening the database fails the identity check.
        db.sS5s5Ss5S5("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cfc5cba5233d5349889010006255133c')");
      }

      @Override
      public void S5sSss5Ss5(@NonNull final S55ss5ssS_2 db) {
        // Drops only the stat table, then forwards the same db to every registered callback; a
        // null callback list is skipped.
        db.sS5s5Ss5S5("DROP TABLE IF EXISTS `wenext_stat_data`");
        final List<? extends RoomDatabase.S5sSss5Ss5_2> _callbacks = WeNextStatDatabase_Impl.this.SS5s;
        if (_callbacks != null) {
          for (RoomDatabase.S5sSss5Ss5_2 _callback : _callbacks) {
            _callback.S5sSss5Ss5(db);
          }
        }
      }

      @Override
      public void SSSsS(@NonNull final S55ss5ssS_2 db) {
        // The db is stored and the internal setup runs before callbacks, so callbacks observe an
        // initialised database.
        WeNextStatDatabase_Impl.this.sss55SSsS5 = db;
        WeNextStatDatabase_Impl.this.s5SSsSSSS5(db);
        final List<? extends RoomDatabase.S5sSss5Ss5_2> _callbacks = WeNextStatDatabase_Impl.this.SS5s;
        if (_callbacks != null) {
          for (RoomDatabase.S5sSss5Ss5_2 _callback : _callbacks) {
            _callback.s5SS55s55(db);
          }
        }
      }

      @Override
      public void sSSSSSs(@NonNull final S55ss5ssS_2 db) {
        SS5sSS5.S5sSss5Ss5_2.S5sSss5Ss5(db);
      }

      @Override
      public void s5SS55s55(@NonNull final S55ss5ssS_2 db) {
        final List<? extends RoomDatabase.S5sSss5Ss5_2> _callbacks = WeNextStatDatabase_Impl.this.SS5s;
        if (_callbacks != null) {
          for (RoomDatabase.S5sSss5Ss5_2 _callback : _callbacks) {
            _callback.sss55SSsS5(db);
          }
        }
      }

      @Override
      public void Ss55sSsSs(@NonNull final S55ss5ssS_2 db) {
      }

      @Override
      @NonNull
      public sSSSs5sS_2.s5SS55s55_2 S55ss5ssS(@NonNull final S55ss5ssS_2 db) {
        // Expected schema: id is the primary key at position 1, data is not part of the key, and
        // both are NOT NULL.
        final HashMap<String, Ss55sSsSs_2.sss55SSsS5_2> _columnsWeNextStatData = new HashMap<String, Ss55sSsSs_2.sss55SSsS5_2>(2);
        _columnsWeNextStatData.put("id", new Ss55sSsSs_2.sss55SSsS5_2("id", "INTEGER", true, 1, null, 1));
        _columnsWeNextStatData.put("data", new Ss55sSsSs_2.sss55SSsS5_2("data", "TEXT", true, 0, null, 1));
        final HashSet<Ss55sSsSs_2.s5SS55s55_2> _foreignKeysWeNextStatData = new HashSet<Ss55sSsSs_2.s5SS55s55_2>(0);
        final HashSet<Ss55sSsSs_2.Ss55sSsSs_3> _indicesWeNextStatData = new HashSet<Ss55sSsSs_2.Ss55sSsSs_3>(0);
        final Ss55sSsSs_2 _infoWeNextStatData = new Ss55sSsSs_2("wenext_stat_data", _columnsWeNextStatData, _foreignKeysWeNextStatData, _indicesWeNextStatData);
        final Ss55sSsSs_2 _existingWeNextStatData = Ss55sSsSs_2.sss55SSsS5(db, "wenext_stat_data");
        // A mismatch is reported as a false result carrying expected and found table info; nothing
        // is thrown here.
        if (!_infoWeNextStatData.equals(_existingWeNextStatData)) {
          return new sSSSs5sS_2.s5SS55s55_2(false, "wenext_stat_data(com.lanlatix.frame.statistics.report.storage.WeNextStatData).\n"
                  + " Expected:\n" + _infoWeNextStatData + "\n"
                  + " Found:\n" + _existingWeNextStatData);
        }
        return new sSSSs5sS_2.s5SS55s55_2(true, null);
      }
    }, "cfc5cba5233d5349889010006255133c", "02290b706359f4dc32359522d9728816");
    final SS5s_2.S5sSss5Ss5_2 _sqliteConfig = SS5s_2.S5sSss5Ss5_2.sss55SSsS5(config.sss55SSsS5)
        .SSSsS(config.S5sSss5Ss5)
        .s5SS55s55(_cache)
        .S5sSss5Ss5();
    return config.s5SS55s55.sss55SSsS5(_sqliteConfig);
  }

  @Override
  @NonNull
  public Ss55_2 S55ss5ssS() {
    // No shadow tables or views, so only wenext_stat_data is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new Ss55_2(this, _shadowTablesMap, _viewTables, "wenext_stat_data");
  }

  @Override
  @NonNull
  public Set<Class<? extends S5SSsSs.sss55SSsS5_2>> SssSSSS5() {
    return new HashSet<Class<? extends S5SSsSs.sss55SSsS5_2>>();
  }

  @Override
  @NonNull
  public List<S5SSsSs.S5sSss5Ss5_2> S55s(
      @NonNull final Map<Class<? extends S5SSsSs.sss55SSsS5_2>, S5SSsSs.sss55SSsS5_2> autoMigrationSpecs) {
    // No auto-migrations exist; the returned list is always empty.
    final List<S5SSsSs.S5sSss5Ss5_2> _autoMigrations = new ArrayList<S5SSsSs.S5sSss5Ss5_2>();
    return _autoMigrations;
  }

  @Override
  public StatDao getStatDao() {
    // Double-checked locking: the second null check inside the lock ensures only one StatDao_Impl
    // is ever created.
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
  public Map<Class<?>, List<Class<?>>> SSSss() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Converters StatDao_Impl needs are registered under the StatDao interface key.
    _typeConvertersMap.put(StatDao.class, StatDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
