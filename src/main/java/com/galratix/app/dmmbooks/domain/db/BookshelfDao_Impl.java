/*
 * Carries out the bookshelf queries one user at a time: every statement filters on user_id, and a
 * shelf row is found by user_id together with bookshelf_id, as the update's WHERE clause shows.
 * Writes go through CoroutinesRoom on the transaction path inside an explicit transaction.
 * Single-row reads return null when nothing matches, list reads return an empty list, and both
 * release their pooled query in a finally block. bookshelf_order sets the listing order,
 * decrementSortOrder shifts the shelves after a given position up by one, and selectMaxValue reads
 * the largest id and order in one aggregate row.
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
 * Room access object for the `bookshelf` table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookshelfDao_Impl implements BookshelfDao {
  // One database shared by all the adapters and statements below.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BookshelfRecord> __insertionAdapterOfBookshelfRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByShelfId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  private final SharedSQLiteStatement __preparedStmtOfDecrementSortOrder;

  private final EntityInsertionAdapter<BookshelfRecord> __insertionAdapterOfBookshelfRecord_REPLACE;

  private final EntityDeletionOrUpdateAdapter<BookshelfRecord> __updateAdapterOfBookshelfRecord;

  public BookshelfDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookshelfRecord = new EntityInsertionAdapter<BookshelfRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT: inserting a shelf whose user and shelf id already exist fails, and the insert
        // is rolled back.
        return "INSERT OR ABORT INTO `bookshelf` (`user_id`,`bookshelf_id`,`bookshelf_name`,`bookshelf_order`,`is_lock`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final BookshelfRecord entity) {
        statement.bindString(1, entity.getUserId());
        statement.bindLong(2, entity.getShelfId());
        statement.bindString(3, entity.getShelfName());
        statement.bindLong(4, entity.getShelfOrder());
        // is_lock is stored as 1 or 0, the same encoding that selectLocked binds.
        statement.bindLong(5, entity.isLock() ? 1L : 0L);
      }
    };
    this.__preparedStmtOfDeleteByShelfId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM bookshelf WHERE user_id = ? AND bookshelf_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM bookshelf WHERE user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDecrementSortOrder = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Shifts every shelf after a position up by one: with orders 0,1,2,3, after the shelf at 1
        // is removed, threshold 1 turns the remaining 0,2,3 into 0,1,2. If the shelf at the
        // threshold is still present, it and the next shelf end up sharing the order.
        final String _query = "\n"
            + "      UPDATE bookshelf\n"
            + "      SET bookshelf_order = bookshelf_order -1\n"
            + "      WHERE user_id = ? AND bookshelf_order > ?\n"
            + "      ";
        return _query;
      }
    };
    this.__insertionAdapterOfBookshelfRecord_REPLACE = new EntityInsertionAdapter<BookshelfRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same columns as the plain insert, but a row with the same user and shelf id is replaced
        // whole.
        return "INSERT OR REPLACE INTO `bookshelf` (`user_id`,`bookshelf_id`,`bookshelf_name`,`bookshelf_order`,`is_lock`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final BookshelfRecord entity) {
        statement.bindString(1, entity.getUserId());
        statement.bindLong(2, entity.getShelfId());
        statement.bindString(3, entity.getShelfName());
        statement.bindLong(4, entity.getShelfOrder());
        statement.bindLong(5, entity.isLock() ? 1L : 0L);
      }
    };
    this.__updateAdapterOfBookshelfRecord = new EntityDeletionOrUpdateAdapter<BookshelfRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // SET writes all five columns and the WHERE finds the row by the entity's own user and
        // shelf id, so the key columns are rewritten with their own values; if no row has that
        // key, nothing changes.
        return "UPDATE OR ABORT `bookshelf` SET `user_id` = ?,`bookshelf_id` = ?,`bookshelf_name` = ?,`bookshelf_order` = ?,`is_lock` = ? WHERE `user_id` = ? AND `bookshelf_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final BookshelfRecord entity) {
        statement.bindString(1, entity.getUserId());
        statement.bindLong(2, entity.getShelfId());
        statement.bindString(3, entity.getShelfName());
        statement.bindLong(4, entity.getShelfOrder());
        statement.bindLong(5, entity.isLock() ? 1L : 0L);
        // Positions 6 and 7 bind the key again for the WHERE clause.
        statement.bindString(6, entity.getUserId());
        statement.bindLong(7, entity.getShelfId());
      }
    };
  }

  @Override
  public Object insert(final BookshelfRecord bookshelfRecord, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new rowid; a duplicate key throws, and endTransaction without the success
          // mark rolls back.
          final Long _result = __insertionAdapterOfBookshelfRecord.insertAndReturnId(bookshelfRecord);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByShelfId(final String userId, final int shelfId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByShelfId.acquire();
        _stmt.bindString(1, userId);
        // The int shelf id is bound as a long, which SQLite compares as the same integer.
        _stmt.bindLong(2, shelfId);
        try {
          __db.beginTransaction();
          try {
            // 0 when the user has no shelf with this id.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByShelfId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByUserId(final String userId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
        _stmt.bindString(1, userId);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByUserId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object selectById(final String userId, final int bookshelfId, final Continuation<? super BookshelfRecord> $completion) {
    final String _sql = "\n"
            + "      SELECT *\n"
            + "      FROM bookshelf\n"
            + "      WHERE user_id = ? AND bookshelf_id = ?\n"
            + "      LIMIT 1\n"
            + "      ";
    // Pooled query with two arguments, returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, userId);
    _statement.bindLong(2, bookshelfId);
    // Cancelling the calling coroutine cancels the running query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BookshelfRecord>() {
      @Override
      @Nullable
      public BookshelfRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final BookshelfRecord _result;
          // LIMIT 1 means at most one row, and no match yields null.
          if (_cursor.moveToFirst()) {
            final BookshelfRecord _item;
            _item = __entityCursorConverter_BookshelfRecord(_cursor);
            _result = _item;
          } else {
            _result = null;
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
  public Object selectByName(final String userId, final String shelfName, final Continuation<? super BookshelfRecord> $completion) {
    final String _sql = "\n"
            + "      SELECT *\n"
            + "      FROM bookshelf\n"
            + "      WHERE user_id = ? AND bookshelf_name = ?\n"
            + "      LIMIT 1\n"
            + "      ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, userId);
    _statement.bindString(2, shelfName);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BookshelfRecord>() {
      @Override
      @Nullable
      public BookshelfRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final BookshelfRecord _result;
          // If several shelves of the user share the name, LIMIT 1 returns just one of them.
          if (_cursor.moveToFirst()) {
            final BookshelfRecord _item;
            _item = __entityCursorConverter_BookshelfRecord(_cursor);
            _result = _item;
          } else {
            _result = null;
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
  public Object selectAll(final String userId, final Continuation<? super List<BookshelfRecord>> $completion) {
    final String _sql = "SELECT * FROM bookshelf WHERE user_id = ? ORDER BY bookshelf_order";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, userId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BookshelfRecord>>() {
      @Override
      @NonNull
      public List<BookshelfRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Rows arrive in bookshelf_order order; a user with no shelves gets an empty list.
          final List<BookshelfRecord> _result = new ArrayList<BookshelfRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BookshelfRecord _item;
            _item = __entityCursorConverter_BookshelfRecord(_cursor);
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
  public Object count(final String userId, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM bookshelf WHERE user_id = ? ORDER BY bookshelf_order";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, userId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields one row, so a user without shelves gets 0 from the count
          // itself; the null and empty branches only guard against a missing value.
          if (_cursor.moveToFirst()) {
            final Integer _item;
            final Integer _tmpv;
            if (_cursor.isNull(0)) {
              _tmpv = 0;
            } else {
              _tmpv = _cursor.getInt(0);
            }
            _item = _tmpv;
            _result = _item;
          } else {
            _result = 0;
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
  public Object selectLocked(final String userId, final boolean isLocked, final Continuation<? super List<BookshelfRecord>> $completion) {
    final String _sql = "\n"
            + "      SELECT * \n"
            + "      FROM bookshelf\n"
            + "      WHERE user_id = ? AND is_lock = ?\n"
            + "      ORDER BY bookshelf_order\n"
            + "      ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, userId);
    // true binds 1 and false binds 0, matching how the inserts store is_lock.
    _statement.bindLong(2, isLocked ? 1L : 0L);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BookshelfRecord>>() {
      @Override
      @NonNull
      public List<BookshelfRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<BookshelfRecord> _result = new ArrayList<BookshelfRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BookshelfRecord _item;
            _item = __entityCursorConverter_BookshelfRecord(_cursor);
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
  public Object selectMaxValue(final String userId, final Continuation<? super BookshelfRecord.MaxValue> $completion) {
    // The aliases must match the names that the MaxValue converter looks up.
    final String _sql = "\n"
            + "      SELECT MAX(bookshelf_id) as max_shelf_id, MAX(bookshelf_order) as max_shelf_order \n"
            + "      FROM bookshelf\n"
            + "      WHERE user_id = ?\n"
            + "      ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, userId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BookshelfRecord.MaxValue>() {
      @Override
      @NonNull
      public BookshelfRecord.MaxValue call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final BookshelfRecord.MaxValue _result;
          // An aggregate without GROUP BY always returns one row, even for a user with no shelves;
          // the maxima are then NULL and are read through getInt.
          if (_cursor.moveToFirst()) {
            final BookshelfRecord.MaxValue _item;
            _item = __entityCursorConverter_MaxValue(_cursor);
            _result = _item;
          } else {
            _result = null;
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
  public Object decrementSortOrder(final String userId, final int threshold, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDecrementSortOrder.acquire();
        _stmt.bindString(1, userId);
        // Strictly greater: the shelf at the threshold keeps its own order.
        _stmt.bindLong(2, threshold);
        try {
          __db.beginTransaction();
          try {
            // The changed-row count is discarded, and the method returns Unit.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDecrementSortOrder.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object bulkUpsert(final List<BookshelfRecord> bookShelves, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is written in one transaction; on any failure none of it is kept.
          __insertionAdapterOfBookshelfRecord_REPLACE.insert(bookShelves);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final BookshelfRecord bookshelf, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Updates by key; the affected-row count from handle is not passed back.
          __updateAdapterOfBookshelfRecord.handle(bookshelf);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Maps one cursor row, looking up the five columns by name and throwing if one is absent.
  private BookshelfRecord __entityCursorConverter_BookshelfRecord(@NonNull final Cursor _cursor) {
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfShelfId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookshelf_id");
    final int _cursorIndexOfShelfName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookshelf_name");
    final int _cursorIndexOfShelfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "bookshelf_order");
    final int _cursorIndexOfIsLock = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lock");
    final String _tmpUserId;
    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
    final int _tmpShelfId;
    _tmpShelfId = _cursor.getInt(_cursorIndexOfShelfId);
    final String _tmpShelfName;
    _tmpShelfName = _cursor.getString(_cursorIndexOfShelfName);
    final int _tmpShelfOrder;
    _tmpShelfOrder = _cursor.getInt(_cursorIndexOfShelfOrder);
    final boolean _tmpIsLock;
    final int _tmp__tmpIsLock;
    _tmp__tmpIsLock = _cursor.getInt(_cursorIndexOfIsLock);
    // Any non-zero stored value means locked.
    _tmpIsLock = _tmp__tmpIsLock != 0;
    return new BookshelfRecord(_tmpUserId, _tmpShelfId, _tmpShelfName, _tmpShelfOrder, _tmpIsLock);
  }

  private BookshelfRecord.MaxValue __entityCursorConverter_MaxValue(@NonNull final Cursor _cursor) {
    // These names come from the aliases in the selectMaxValue query, not from table columns.
    final int _cursorIndexOfMaxShelfId = CursorUtil.getColumnIndexOrThrow(_cursor, "max_shelf_id");
    final int _cursorIndexOfMaxShelfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "max_shelf_order");
    final int _tmpMaxShelfId;
    _tmpMaxShelfId = _cursor.getInt(_cursorIndexOfMaxShelfId);
    final int _tmpMaxShelfOrder;
    _tmpMaxShelfOrder = _cursor.getInt(_cursorIndexOfMaxShelfOrder);
    return new BookshelfRecord.MaxValue(_tmpMaxShelfId, _tmpMaxShelfOrder);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty: every column maps directly to a string, int or boolean.
    return Collections.emptyList();
  }
}
