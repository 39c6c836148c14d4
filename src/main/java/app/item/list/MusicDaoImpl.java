/*
 * Stores and loads MusicItem records in the `music` table through Room's SQLite wrapper. The
 * constructor builds one insert, one delete and one update statement adapter, and each binds
 * entity getters to its SQL placeholders in column order. Every write method runs its adapter
 * inside a transaction of its own. getItems reads all rows newest first and sets each column back
 * onto a fresh MusicItem. Deletes and updates find their row by audioId alone.
 */
package app.item.list;

import app.music.model.MusicItem;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method uses the one database handed to the constructor, so the adapters and the queries
 * share its connection and transactions.
 */
public final class MusicDaoImpl implements ItemListManager {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<MusicItem> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<MusicItem> deletionAdapter;

  public final EntityDeletionOrUpdateAdapter<MusicItem> updateAdapter;

  public MusicDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    // Bind positions 1 to 10 follow the column list in the INSERT text, so adding, removing or
    // reordering a column means changing both together.
    this.insertionAdapter = new EntityInsertionAdapter<MusicItem>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means inserting an item whose key collides with an existing row overwrites
        // that row instead of failing, so addItem and addItems also serve as upserts.
        return "INSERT OR REPLACE INTO `music` (`audioId`,`albumId`,`album`,`title`,`artist`,`duration`,`hasAlbumIcon`,`path`,`url`,`addTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MusicItem entity) {
        // SQLite bind indexes start at 1, not 0.
        statement.bindLong(1, entity.getAudioId());
        statement.bindLong(2, entity.getAlbumId());
        statement.bindString(3, entity.getAlbum());
        statement.bindString(4, entity.getTitle());
        statement.bindString(5, entity.getArtist());
        statement.bindLong(6, entity.getDuration());
        final int _tmp;
        // The flag is stored as 1 or 0. getItems reads any nonzero value back as true.
        _tmp = entity.getHasAlbumIcon() ? 1 : 0;
        statement.bindLong(7, _tmp);
        statement.bindString(8, entity.getPath());
        statement.bindString(9, entity.getUrl());
        statement.bindLong(10, entity.getAddTime());
      }
    };
    // Only audioId is bound, so an item removes whichever row has its audioId even if its other
    // fields differ from that row.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MusicItem>(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `music` WHERE `audioId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MusicItem entity) {
        statement.bindLong(1, entity.getAudioId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<MusicItem>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Parameters 1 to 10 set the columns and parameter 11 is the audioId in the WHERE clause.
        // OR ABORT stops the statement on a constraint violation rather than replacing rows. An
        // item whose audioId matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `music` SET `audioId` = ?,`albumId` = ?,`album` = ?,`title` = ?,`artist` = ?,`duration` = ?,`hasAlbumIcon` = ?,`path` = ?,`url` = ?,`addTime` = ? WHERE `audioId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MusicItem entity) {
        statement.bindLong(1, entity.getAudioId());
        statement.bindLong(2, entity.getAlbumId());
        statement.bindString(3, entity.getAlbum());
        statement.bindString(4, entity.getTitle());
        statement.bindString(5, entity.getArtist());
        statement.bindLong(6, entity.getDuration());
        final int _tmp;
        _tmp = entity.getHasAlbumIcon() ? 1 : 0;
        statement.bindLong(7, _tmp);
        statement.bindString(8, entity.getPath());
        statement.bindString(9, entity.getUrl());
        statement.bindLong(10, entity.getAddTime());
        // Binding the same audioId here as at position 1 means an update rewrites the row in place
        // and never moves it to another key.
        statement.bindLong(11, entity.getAudioId());
      }
    };
  }

  @Override
  public void addItem(final MusicItem data) {
    // Room guard run before this blocking call opens its own transaction on the database.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(data);
      // Marking success before endTransaction is what commits. If insert throws, this line is
      // skipped and endTransaction in the finally block rolls the work back.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void addItems(final List<MusicItem> dataList) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The whole list goes in under one transaction. If one row fails, the rows inserted before
      // it are rolled back too, so the table never keeps part of the list.
      this.insertionAdapter.insert(dataList);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void updateItems(final List<MusicItem> dataList) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Runs the update statement once per item inside the shared transaction. The count of
      // changed rows is not returned to the caller.
      this.updateAdapter.handleMultiple(dataList);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void updateItem(final MusicItem data) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.updateAdapter.handle(data);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void removeItems(final List<MusicItem> dataList) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Deletes each item by audioId in one transaction. Items already absent from the table are
      // simply skipped by the WHERE clause.
      this.deletionAdapter.handleMultiple(dataList);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void removeItem(final MusicItem data) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.deletionAdapter.handle(data);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<MusicItem> getItems() {
    // Newest rows come first: rows with addTime 300, 100 and 200 are returned as 300, 200 and 100.
    // SQL leaves the order of rows with equal addTime undefined.
    final String _sql = "SELECT * FROM music ORDER by addTime DESC";
    // The query takes no placeholders, so it is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column positions are looked up once by name, so the order that SELECT * returns them in
      // does not matter. A column missing from the result makes this throw before any row is read.
      final int _cursorIndexOfAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "audioId");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfHasAlbumIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAlbumIcon");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      // The list is sized from the row count up front, so it does not grow while rows are added.
      final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MusicItem _item;
        _item = new MusicItem();
        final long _tmpAudioId;
        _tmpAudioId = _cursor.getLong(_cursorIndexOfAudioId);
        _item.setAudioId(_tmpAudioId);
        final long _tmpAlbumId;
        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
        _item.setAlbumId(_tmpAlbumId);
        final String _tmpAlbum;
        _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        _item.setAlbum(_tmpAlbum);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpArtist;
        _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        _item.setArtist(_tmpArtist);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final boolean _tmpHasAlbumIcon;
        final int _tmp;
        // Reads the 1 or 0 that bind stored for the flag.
        _tmp = _cursor.getInt(_cursorIndexOfHasAlbumIcon);
        _tmpHasAlbumIcon = _tmp != 0;
        _item.setHasAlbumIcon(_tmpHasAlbumIcon);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item.setAddTime(_tmpAddTime);
        _result.add(_item);
      }
      // An empty table gives an empty list, not null.
      return _result;
    } finally {
      // Runs even if reading a row throws. The cursor is closed and the query object goes back to
      // Room's pool for reuse, so _statement must not be used after this.
      _cursor.close();
      _statement.release();
    }
  }

  // Type converters this DAO depends on; there are none.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
