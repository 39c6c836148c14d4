/*
 * Implements StatDao against a RoomDatabase. The insert goes through an insertion adapter, the two
 * fixed deletes reuse shared prepared statements, and the queries and deleteByIds build a
 * statement on each call. Every write runs in its own transaction, and every method first asserts
 * that it is not running inside a suspending transaction.
 */
package statdao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.stat.WeNextEventRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The StatDao implementation in the form Room generates it for WeNextStatDatabase.
 */
public final class StatDao_Impl implements StatDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WeNextEventRecord> __insertionAdapterOfWeNextEventRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEarliest;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StatDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWeNextEventRecord = new EntityInsertionAdapter<WeNextEventRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL so that SQLite assigns the next id. A nonzero id that
        // already exists makes the insert abort with a constraint failure.
        return "INSERT OR ABORT INTO `wenext_stat_data` (`id`,`data`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WeNextEventRecord entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDataJson());
      }
    };
    this.__preparedStmtOfDeleteEarliest = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM wenext_stat_data WHERE id IN (SELECT id FROM wenext_stat_data ORDER BY id ASC LIMIT ?)";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM wenext_stat_data";
      }
    };
  }

  @Override
  public void insert(final WeNextEventRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWeNextEventRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteEarliest(final int count) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the outer finally even when the update throws, so later
    // calls can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEarliest.acquire();
    _stmt.bindLong(1, count);
    try {
      // The delete commits only if setTransactionSuccessful runs; an exception ends the
      // transaction without it and rolls the delete back.
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteEarliest.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<WeNextEventRecord> queryEarliest(final int limit) {
    final String _sql = "SELECT * FROM wenext_stat_data ORDER BY id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, limit);
    __db.assertNotSuspendingTransaction();
    // Rows come back in ascending id order, so an empty table gives an empty list. The cursor and
    // the pooled query are released in finally whether or not mapping throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<WeNextEventRecord> _result = new ArrayList<WeNextEventRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new WeNextEventRecord(_cursor.getLong(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfDataJson)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getTotalCount() {
    final String _sql = "SELECT COUNT(*) FROM wenext_stat_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) yields one row; the 0 covers only a cursor with no row.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // The IN list gets one placeholder per id. Three ids, for example, give "IN (?,?,?)", bound at
    // positions 1 to 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM wenext_stat_data WHERE id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    // Compiled fresh on each call, because the number of placeholders follows ids.size().
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (Long _item : ids) {
      // Each element is unboxed to a long here, so the list must not contain null.
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
