/*
 * Stores and reads rows of the free_books table through Room, with every operation run as a
 * suspend call on the database's coroutine executors. The constructor builds one shared DELETE
 * statement and one INSERT OR REPLACE adapter against the same RoomDatabase. deleteAll and
 * bulkUpsert reuse these two objects inside explicit transactions. selectAll runs a fresh query
 * each time and turns every cursor row into a FreeBookRecord through the private converter, in
 * ascending id order.
 */
package com.galratix.app.dmmbooks.domain.db;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Boolean;
import java.lang.Integer;
import java.lang.Long;
import java.lang.String;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access object for the `free_books` table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FreeBookDao_Impl implements FreeBookDao {
  private final RoomDatabase __db;

  // Reused DELETE statement: each caller acquires it and must release it afterwards, so the
  // compiled statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final EntityInsertionAdapter<FreeBookRecord> __insertionAdapterOfFreeBookRecord_REPLACE;

  public FreeBookDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM free_books";
        return _query;
      }
    };
    this.__insertionAdapterOfFreeBookRecord_REPLACE = new EntityInsertionAdapter<FreeBookRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so a record built with id 0 is written with a NULL id
        // instead of 0. Any other id replaces the row that already holds it.
        return "INSERT OR REPLACE INTO `free_books` (`id`,`title`,`package_src`,`streaming_url`) VALUES (nullif(?, 0),?,?,?)";
      }

      // Binding indexes follow the column list in the query: id, title, package_src and
      // streaming_url at indexes 1 to 4.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final FreeBookRecord entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getPackageSrc());
        statement.bindString(4, entity.getStreamingUrl());
      }
    };
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // The true flag makes Room run this on its transaction executor. The explicit begin and end
    // make the delete all-or-nothing, and the outer finally releases the statement even when the
    // delete throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Without this call, endTransaction rolls the delete back.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object selectAll(final Continuation<? super List<FreeBookRecord>> $completion) {
    final String _sql = "SELECT * FROM free_books ORDER BY id ASC";
    // The query takes no bind arguments. The pooled query object is released in the finally block
    // once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets a cancelled coroutine abort the query while it is running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FreeBookRecord>>() {
      @Override
      @NonNull
      public List<FreeBookRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the cursor's row count, so an empty table gives an empty list,
          // never null.
          final List<FreeBookRecord> _result = new ArrayList<FreeBookRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FreeBookRecord _item;
            _item = __entityCursorConverter_FreeBookRecord(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object bulkUpsert(final List<FreeBookRecord> records, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert walks the whole list inside the one transaction. Either every record is
          // written, or, if one fails, none is kept; an empty list commits nothing.
          __insertionAdapterOfFreeBookRecord_REPLACE.insert(records);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Column indexes are looked up by name for every row, and getColumnIndexOrThrow throws if the
  // cursor lacks any of the four columns.
  private FreeBookRecord __entityCursorConverter_FreeBookRecord(@NonNull final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfPackageSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "package_src");
    final int _cursorIndexOfStreamingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_url");
    final int _tmpId;
    _tmpId = _cursor.getInt(_cursorIndexOfId);
    final String _tmpTitle;
    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
    final String _tmpPackageSrc;
    _tmpPackageSrc = _cursor.getString(_cursorIndexOfPackageSrc);
    final String _tmpStreamingUrl;
    _tmpStreamingUrl = _cursor.getString(_cursorIndexOfStreamingUrl);
    return new FreeBookRecord(_tmpId, _tmpTitle, _tmpPackageSrc, _tmpStreamingUrl);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column maps to an int or a String.
    return Collections.emptyList();
  }
}
