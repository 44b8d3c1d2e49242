/*
 * Carries out the bookmark queries on a Room database: each suspend method hands a Callable to
 * CoroutinesRoom.execute, which runs it on Room's query or transaction executor and resumes the
 * coroutine with its result. Writes wrap their statement in begin, mark-successful and end, so a
 * thrown error rolls the change back. Reads acquire a pooled RoomSQLiteQuery, bind arguments and
 * map each cursor row through a single converter. Insert adapters and shared statements are built
 * once in the constructor and reused on every call, and the PrimaryKey overloads go through the
 * interface's default methods.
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
import com.galratix.app.dmmbooks.database.entity.PrimaryKey;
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
 * Room access object for the `bookmark` table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookmarkDao_Impl implements BookmarkDao {
  // Shared by every adapter and statement below; all transactions begin and end on it.
  private final RoomDatabase __db;

  // Plain insert used by insert(); a conflicting row makes the statement fail.
  private final EntityInsertionAdapter<BookmarkRecord> __insertionAdapterOfBookmarkRecord;

  // Replacing insert used by bulkUpsert(); a conflicting row is deleted and the new one written.
  private final EntityInsertionAdapter<BookmarkRecord> __insertionAdapterOfBookmarkRecord_REPLACE;

  // Each shared statement compiles its SQL once and hands it out again through acquire(), so every
  // use must be followed by release().
  private final SharedSQLiteStatement __preparedStmtOfUpdateLabel;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMemo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPrimaryKey;

  public BookmarkDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmarkRecord = new EntityInsertionAdapter<BookmarkRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a bookmarkId of 0 into NULL, so SQLite assigns a fresh id: a record
        // with id 0 gets the next free id, while one with id 42 is stored as 42.
        return "INSERT OR ABORT INTO `bookmark` (`bookmark_id`,`id`,`user_id`,`entry_type`,`shop_name`,`product_id`,`sp_number`,`bookmark_position`,`memo`,`label`,`creation_date`,`update_date`,`delete_flg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final BookmarkRecord entity) {
        // Bound even when 0; the nullif in the SQL decides whether the value is used.
        statement.bindLong(1, entity.getBookmarkId());
        statement.bindString(2, entity.getId());
        statement.bindString(3, entity.getUserId());
        statement.bindString(4, entity.getEntryType());
        statement.bindString(5, entity.getShopName());
        statement.bindString(6, entity.getProductId());
        statement.bindString(7, entity.getSpNumber());
        statement.bindString(8, entity.getBookmarkPosition());
        statement.bindString(9, entity.getMemo());
        statement.bindString(10, entity.getLabel());
        statement.bindString(11, entity.getCreationDate());
        statement.bindString(12, entity.getUpdateDate());
        // Booleans are stored as 1 or 0, matching the delete_flg = 1 that deleteById writes.
        statement.bindLong(13, entity.getDeleteFlg() ? 1L : 0L);
      }
    };
    this.__insertionAdapterOfBookmarkRecord_REPLACE = new EntityInsertionAdapter<BookmarkRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same columns and binding as the plain insert; only the conflict clause differs. A record
        // with id 0 still gets a fresh id here, so it is added rather than replacing anything.
        return "INSERT OR REPLACE INTO `bookmark` (`bookmark_id`,`id`,`user_id`,`entry_type`,`shop_name`,`product_id`,`sp_number`,`bookmark_position`,`memo`,`label`,`creation_date`,`update_date`,`delete_flg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final BookmarkRecord entity) {
        statement.bindLong(1, entity.getBookmarkId());
        statement.bindString(2, entity.getId());
        statement.bindString(3, entity.getUserId());
        statement.bindString(4, entity.getEntryType());
        statement.bindString(5, entity.getShopName());
        statement.bindString(6, entity.getProductId());
        statement.bindString(7, entity.getSpNumber());
        statement.bindString(8, entity.getBookmarkPosition());
        statement.bindString(9, entity.getMemo());
        statement.bindString(10, entity.getLabel());
        statement.bindString(11, entity.getCreationDate());
        statement.bindString(12, entity.getUpdateDate());
        statement.bindLong(13, entity.getDeleteFlg() ? 1L : 0L);
      }
    };
    this.__preparedStmtOfUpdateLabel = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE bookmark SET label = ?, update_date = ? WHERE bookmark_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMemo = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE bookmark SET memo = ?, update_date = ? WHERE bookmark_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Soft delete: the row stays, and only delete_flg and update_date change.
        final String _query = "UPDATE bookmark SET delete_flg = 1, update_date = ? WHERE bookmark_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM bookmark WHERE user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPrimaryKey = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Unlike deleteById, this removes rows outright, whether they are flagged or not.
        final String _query = "\n"
            + "    DELETE FROM bookmark\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final BookmarkRecord bookmark, final Continuation<? super Long> $completion) {
    // true sends the Callable down Room's transaction path; the explicit begin and end below make
    // the insert one transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the SQLite rowid of the new row; a conflict throws instead, and endTransaction
          // without the success mark rolls back.
          final Long _result = __insertionAdapterOfBookmarkRecord.insertAndReturnId(bookmark);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object bulkUpsert(final List<BookmarkRecord> bookmarks, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Every record is written in one transaction, so a failure partway leaves none of the
          // list applied; an empty list commits with no change.
          __insertionAdapterOfBookmarkRecord_REPLACE.insert(bookmarks);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object selectAll(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final Continuation<? super List<BookmarkRecord>> $completion) {
    final String _sql = "\n"
            + "    SELECT * FROM bookmark\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ORDER BY creation_date\n"
            + "    ";
    // Acquires a pooled query sized for five bound arguments; it goes back to the pool in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    _statement.bindString(1, userId);
    _statement.bindString(2, entryType);
    _statement.bindString(3, shopName);
    _statement.bindString(4, productId);
    _statement.bindString(5, spNumber);
    // Lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks a read, so it runs on the query path without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BookmarkRecord>>() {
      @Override
      @NonNull
      public List<BookmarkRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized by the row count; with no matching rows the method returns an empty list, never
          // null.
          final List<BookmarkRecord> _result = new ArrayList<BookmarkRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BookmarkRecord _item;
            _item = __entityCursorConverter_BookmarkRecord(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both run even if mapping a row throws, so the cursor is closed and the query returns
          // to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateLabel(final long bookmarkId, final String label, final String updateDate, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // Arguments follow the placeholder order: label, then update_date, then the id in the
        // WHERE clause.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLabel.acquire();
        _stmt.bindString(1, label);
        _stmt.bindString(2, updateDate);
        _stmt.bindLong(3, bookmarkId);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns how many rows changed: 1 for an existing id, 0 when no
            // bookmark has it.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released in the outer finally, so the shared statement is freed even if the
          // transaction throws.
          __preparedStmtOfUpdateLabel.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateMemo(final long bookmarkId, final String memo, final String updateDate, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMemo.acquire();
        _stmt.bindString(1, memo);
        _stmt.bindString(2, updateDate);
        _stmt.bindLong(3, bookmarkId);
        try {
          __db.beginTransaction();
          try {
            // As with the label, 0 here means no bookmark had the id and nothing was written.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateMemo.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final long bookmarkId, final String updateDate, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindString(1, updateDate);
        // The id binds to position 2 because update_date is the only bound SET value here.
        _stmt.bindLong(2, bookmarkId);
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
          __preparedStmtOfDeleteById.release(_stmt);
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
            // Counts every row of the user, including rows already flagged as deleted.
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
  public Object deleteByPrimaryKey(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPrimaryKey.acquire();
        // All five key parts must match for a row to be removed; if nothing matches, 0 is
        // returned.
        _stmt.bindString(1, userId);
        _stmt.bindString(2, entryType);
        _stmt.bindString(3, shopName);
        _stmt.bindString(4, productId);
        _stmt.bindString(5, spNumber);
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
          __preparedStmtOfDeleteByPrimaryKey.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object selectAll(final PrimaryKey primaryKey,
      final Continuation<? super List<BookmarkRecord>> $completion) {
    // Delegates to the interface's default body, which unpacks the key and calls the five-argument
    // selectAll on this object.
    return BookmarkDao.DefaultImpls.selectAll(this, primaryKey, $completion);
  }

  @Override
  public Object deleteByPrimaryKey(final PrimaryKey primaryKey,
      final Continuation<? super Integer> $completion) {
    // Same delegation for delete, ending in the five-argument deleteByPrimaryKey above.
    return BookmarkDao.DefaultImpls.deleteByPrimaryKey(this, primaryKey, $completion);
  }

  // Maps the current cursor row; each column index is looked up by name, and a missing column
  // throws IllegalArgumentException.
  private BookmarkRecord __entityCursorConverter_BookmarkRecord(@NonNull final Cursor _cursor) {
    final int _cursorIndexOfBookmarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark_id");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_type");
    final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_name");
    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
    final int _cursorIndexOfSpNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sp_number");
    final int _cursorIndexOfBookmarkPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark_position");
    final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "memo");
    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
    final int _cursorIndexOfDeleteFlg = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_flg");
    final long _tmpBookmarkId;
    _tmpBookmarkId = _cursor.getLong(_cursorIndexOfBookmarkId);
    final String _tmpId;
    _tmpId = _cursor.getString(_cursorIndexOfId);
    final String _tmpUserId;
    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
    final String _tmpEntryType;
    _tmpEntryType = _cursor.getString(_cursorIndexOfEntryType);
    final String _tmpShopName;
    _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
    final String _tmpProductId;
    _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
    final String _tmpSpNumber;
    _tmpSpNumber = _cursor.getString(_cursorIndexOfSpNumber);
    final String _tmpBookmarkPosition;
    _tmpBookmarkPosition = _cursor.getString(_cursorIndexOfBookmarkPosition);
    final String _tmpMemo;
    _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
    final String _tmpLabel;
    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
    final String _tmpCreationDate;
    _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
    final String _tmpUpdateDate;
    _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
    final boolean _tmpDeleteFlg;
    final int _tmp__tmpDeleteFlg;
    _tmp__tmpDeleteFlg = _cursor.getInt(_cursorIndexOfDeleteFlg);
    // Any non-zero value reads as true, so the 1 stored by deleteById maps to getDeleteFlg() being
    // true.
    _tmpDeleteFlg = _tmp__tmpDeleteFlg != 0;
    return new BookmarkRecord(_tmpBookmarkId, _tmpId, _tmpUserId, _tmpEntryType, _tmpShopName, _tmpProductId, _tmpSpNumber, _tmpBookmarkPosition, _tmpMemo, _tmpLabel, _tmpCreationDate, _tmpUpdateDate, _tmpDeleteFlg);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps to a string, long or boolean without a type converter.
    return Collections.emptyList();
  }
}
