/*
 * Keeps marker rows in the SQLite table `marker` through Room, and exposes inserts, reads, label
 * and memo updates and deletes as suspending calls that each hand a Callable to
 * CoroutinesRoom.execute. The constructor builds two insertion adapters and five shared statements
 * once, against the one database they all share. Each write acquires its statement, binds
 * arguments in the order its SQL names them, runs inside a transaction that rolls back unless it
 * reaches setTransactionSuccessful, and releases the statement in a finally block. Calls named for
 * a primary key match seven columns from user_id to marker_id, while the multiple-delete and
 * selectAll match only the first five. The overloads that take a key object pass this instance to
 * MarkerDao.DefaultImpls.
 */
package com.galratix.app.dmmbooks.domain.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galratix.app.dmmbooks.database.entity.Marker;
import com.galratix.app.dmmbooks.database.entity.PrimaryKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MarkerDao_Impl implements MarkerDao {
  // The database that every adapter and statement below is built against. Its beginTransaction and
  // endTransaction calls frame each write, so a failed step undoes everything done in that call.
  private final RoomDatabase __db;

  // This adapter replaces a row on a key conflict. Only bulkUpsert uses it, so a second save of
  // the same key overwrites the stored row instead of failing.
  private final EntityInsertionAdapter<MarkerRecord> __insertionAdapterOfMarkerRecord;

  // This adapter aborts on a key conflict. Only insert uses it, so a duplicate key raises an
  // exception and the enclosing transaction ends without commit.
  private final EntityInsertionAdapter<MarkerRecord> __insertionAdapterOfMarkerRecord_1;

  // Each shared statement is compiled once and reused. Every acquire below is paired with a
  // release in a finally block, so the statement can be handed out again even after a failure.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPrimaryKey;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMarkerByUserId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMultipleByPrimaryKey;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLabel;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMemo;

  public MarkerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMarkerRecord = new EntityInsertionAdapter<MarkerRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The thirteen placeholders follow the column list in order. bind must fill indices 1 to
        // 13 in the same sequence, so adding or moving a column means changing both places
        // together.
        return "INSERT OR REPLACE INTO `marker` (`user_id`,`entry_type`,`shop_name`,`product_id`,`sp_number`,`marker_format`,`marker_id`,`marker_text`,`marker_color`,`marker_ranges`,`memo`,`label`,`creation_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final MarkerRecord value) {
        // The fields are bound by position. Index 1 is user_id here, and every later index must
        // line up with the column named at that position in createQuery.
        stmt.bindString(1, value.getUserId());
        stmt.bindString(2, value.getEntryType());
        stmt.bindString(3, value.getShopName());
        stmt.bindString(4, value.getProductId());
        stmt.bindString(5, value.getSpNumber());
        // marker_format is the only numeric column, so it is bound with bindLong, and its int
        // value widens to long without loss.
        stmt.bindLong(6, value.getMarkerFormat());
        stmt.bindString(7, value.getMarkerId());
        stmt.bindString(8, value.getMarkerText());
        stmt.bindString(9, value.getMarkerColor());
        stmt.bindString(10, value.getMarkerRanges());
        stmt.bindString(11, value.getMemo());
        stmt.bindString(12, value.getLabel());
        stmt.bindString(13, value.getCreationDate());
      }
    };
    this.__insertionAdapterOfMarkerRecord_1 = new EntityInsertionAdapter<MarkerRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order and placeholders match the replace adapter above, so both bind methods
        // can stay line for line the same.
        return "INSERT OR ABORT INTO `marker` (`user_id`,`entry_type`,`shop_name`,`product_id`,`sp_number`,`marker_format`,`marker_id`,`marker_text`,`marker_color`,`marker_ranges`,`memo`,`label`,`creation_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final MarkerRecord value) {
        stmt.bindString(1, value.getUserId());
        stmt.bindString(2, value.getEntryType());
        stmt.bindString(3, value.getShopName());
        stmt.bindString(4, value.getProductId());
        stmt.bindString(5, value.getSpNumber());
        stmt.bindLong(6, value.getMarkerFormat());
        stmt.bindString(7, value.getMarkerId());
        stmt.bindString(8, value.getMarkerText());
        stmt.bindString(9, value.getMarkerColor());
        stmt.bindString(10, value.getMarkerRanges());
        stmt.bindString(11, value.getMemo());
        stmt.bindString(12, value.getLabel());
        stmt.bindString(13, value.getCreationDate());
      }
    };
    this.__preparedStmtOfDeleteByPrimaryKey = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // All seven key columns must match. With marker_format bound as a number, a row whose
        // format matches but whose marker_id differs is left alone.
        final String _query = "\n"
                + "      DELETE FROM marker\n"
                + "      WHERE user_id = ? AND entry_type = ? AND shop_name = ? \n"
                + "        AND product_id = ? AND sp_number = ? \n"
                + "        AND marker_format = ? AND marker_id = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMarkerByUserId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // This deletes every marker of one user in a single statement, across all entry types,
        // shops and products.
        final String _query = "\n"
                + "      DELETE FROM marker\n"
                + "      WHERE user_id = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMultipleByPrimaryKey = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only five columns are matched, with no marker_format or marker_id. One call therefore
        // deletes every marker stored for that user, entry type, shop, product and sp_number.
        final String _query = "\n"
                + "      DELETE FROM marker\n"
                + "      WHERE user_id = ? AND entry_type = ? AND shop_name = ? \n"
                + "        AND product_id = ? AND sp_number = ? \n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLabel = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // label is the first placeholder, so the update methods bind it at index 1 and shift the
        // seven key values to indices 2 to 8.
        final String _query = "\n"
                + "    UPDATE marker\n"
                + "    SET label = ?\n"
                + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
                + "      AND product_id = ? AND sp_number = ?\n"
                + "      AND marker_format = ? AND marker_id = ?\n"
                + "      ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMemo = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The layout matches the label update, with memo taking index 1 and the same seven-column
        // key at 2 to 8.
        final String _query = "\n"
                + "      UPDATE marker\n"
                + "      SET memo = ?\n"
                + "      WHERE user_id = ? AND entry_type = ? AND shop_name = ? \n"
                + "        AND product_id = ? AND sp_number = ? \n"
                + "        AND marker_format = ? AND marker_id = ?\n"
                + "        ";
        return _query;
      }
    };
  }

  @Override
  public Object bulkUpsert(final List<MarkerRecord> markerList,
      final Continuation<? super Unit> continuation) {
    // The true flag tells CoroutinesRoom this is a write run within a transaction; the Callable
    // below also opens its own, so the work is wrapped either way.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The whole list is inserted inside one transaction. If any row throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the rows written so
        // far. An empty list inserts nothing and commits.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMarkerRecord.insert(markerList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByPrimaryKey(final String userId, final String entryType,
      final String shopName, final String productId, final String spNumber,
      final int markerFormat, final String markerId,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // The statement is acquired before the outer try, and its arguments are bound before the
        // transaction starts. The outer finally releases it whether execution succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPrimaryKey.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, userId);
        _argIndex = 2;
        _stmt.bindString(_argIndex, entryType);
        _argIndex = 3;
        _stmt.bindString(_argIndex, shopName);
        _argIndex = 4;
        _stmt.bindString(_argIndex, productId);
        _argIndex = 5;
        _stmt.bindString(_argIndex, spNumber);
        _argIndex = 6;
        // markerFormat goes to index 6 as a long, matching the marker_format position in the WHERE
        // clause.
        _stmt.bindLong(_argIndex, markerFormat);
        _argIndex = 7;
        _stmt.bindString(_argIndex, markerId);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns how many rows the delete removed, and that count is the
            // call's result; it is 0 when no row matches the key.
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
    }, continuation);
  }

  @Override
  public Object deleteMarkerByUserId(final String userId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Only one argument is bound, the user id at index 1, matching the single placeholder.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMarkerByUserId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, userId);
        try {
          __db.beginTransaction();
          try {
            // The number of deleted rows is discarded here, so callers cannot tell whether any
            // marker existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteMarkerByUserId.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteMultipleByPrimaryKey(final String userId, final String entryType,
      final String shopName, final String productId, final String spNumber,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The same five leading key values are bound at indices 1 to 5; there are no marker_format
        // or marker_id placeholders to fill.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMultipleByPrimaryKey.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, userId);
        _argIndex = 2;
        _stmt.bindString(_argIndex, entryType);
        _argIndex = 3;
        _stmt.bindString(_argIndex, shopName);
        _argIndex = 4;
        _stmt.bindString(_argIndex, productId);
        _argIndex = 5;
        _stmt.bindString(_argIndex, spNumber);
        try {
          __db.beginTransaction();
          try {
            // The row count is dropped and the call yields Unit, so deleting zero rows looks the
            // same to the caller as deleting many.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteMultipleByPrimaryKey.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final MarkerRecord marker, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId returns the SQLite row id of the new row. A duplicate key makes the
          // abort adapter throw, so no id is returned and the transaction rolls back.
          final Long _result = __insertionAdapterOfMarkerRecord_1.insertAndReturnId(marker);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object selectAll(final String userId, final String entryType, final String shopName,
      final String productId, final String spNumber,
      final Continuation<? super List<MarkerRecord>> continuation) {
    // Rows are sorted by creation_date, which is read back as a string, so the order is the text
    // order of those values.
    final String _sql = "\n"
            + "    SELECT * FROM marker\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ? AND product_id = ? AND sp_number = ?\n"
            + "    ORDER BY creation_date\n"
            + "    ";
    // The query is taken from Room's pool with room for five arguments and bound here, before the
    // Callable runs. It is released in the finally block at the end of call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    _argIndex = 2;
    _statement.bindString(_argIndex, entryType);
    _argIndex = 3;
    _statement.bindString(_argIndex, shopName);
    _argIndex = 4;
    _statement.bindString(_argIndex, productId);
    _argIndex = 5;
    _statement.bindString(_argIndex, spNumber);
    // The signal lets CoroutinesRoom stop a running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this read without a transaction, since it only reads.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MarkerRecord>>() {
      @Override
      @NonNull
      public List<MarkerRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up once by name before the loop, and the lookup throws if
          // the result set lacks that column.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_type");
          final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_name");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfSpNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sp_number");
          final int _cursorIndexOfMarkerFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "marker_format");
          final int _cursorIndexOfMarkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "marker_id");
          final int _cursorIndexOfMarkerText = CursorUtil.getColumnIndexOrThrow(_cursor, "marker_text");
          final int _cursorIndexOfMarkerColor = CursorUtil.getColumnIndexOrThrow(_cursor, "marker_color");
          final int _cursorIndexOfMarkerRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "marker_ranges");
          final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "memo");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          // The list is sized from the row count up front. When no row matches, the loop body
          // never runs and an empty list is returned.
          final List<MarkerRecord> _result = new ArrayList<MarkerRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MarkerRecord _item;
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
            final int _tmpMarkerFormat;
            // marker_format is read with getInt to match the int it was bound from; every other
            // field is read as a string.
            _tmpMarkerFormat = _cursor.getInt(_cursorIndexOfMarkerFormat);
            final String _tmpMarkerId;
            _tmpMarkerId = _cursor.getString(_cursorIndexOfMarkerId);
            final String _tmpMarkerText;
            _tmpMarkerText = _cursor.getString(_cursorIndexOfMarkerText);
            final String _tmpMarkerColor;
            _tmpMarkerColor = _cursor.getString(_cursorIndexOfMarkerColor);
            final String _tmpMarkerRanges;
            _tmpMarkerRanges = _cursor.getString(_cursorIndexOfMarkerRanges);
            final String _tmpMemo;
            _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            final String _tmpCreationDate;
            _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
            // The constructor arguments follow the column order of the insert statements, from
            // user id to creation date.
            _item = new MarkerRecord(_tmpUserId,_tmpEntryType,_tmpShopName,_tmpProductId,_tmpSpNumber,_tmpMarkerFormat,_tmpMarkerId,_tmpMarkerText,_tmpMarkerColor,_tmpMarkerRanges,_tmpMemo,_tmpLabel,_tmpCreationDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query is given back even if building a record
          // throws, so neither may be used after this point.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateLabel(final String userId, final String entryType, final String shopName,
      final String productId, final String spNumber, final int markerFormat, final String markerId,
      final String label, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // For this update, label is bound first at index 1, followed by the seven key values in
        // WHERE-clause order.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLabel.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, label);
        _argIndex = 2;
        _stmt.bindString(_argIndex, userId);
        _argIndex = 3;
        _stmt.bindString(_argIndex, entryType);
        _argIndex = 4;
        _stmt.bindString(_argIndex, shopName);
        _argIndex = 5;
        _stmt.bindString(_argIndex, productId);
        _argIndex = 6;
        _stmt.bindString(_argIndex, spNumber);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, markerFormat);
        _argIndex = 8;
        _stmt.bindString(_argIndex, markerId);
        try {
          __db.beginTransaction();
          try {
            // The result is the number of rows whose label changed; 0 means no marker matched all
            // seven key values.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateLabel.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateMemo(final String userId, final String entryType, final String shopName,
      final String productId, final String spNumber, final int markerFormat, final String markerId,
      final String memo, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // memo takes index 1 and the key values take 2 to 8, mirroring updateLabel.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMemo.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, memo);
        _argIndex = 2;
        _stmt.bindString(_argIndex, userId);
        _argIndex = 3;
        _stmt.bindString(_argIndex, entryType);
        _argIndex = 4;
        _stmt.bindString(_argIndex, shopName);
        _argIndex = 5;
        _stmt.bindString(_argIndex, productId);
        _argIndex = 6;
        _stmt.bindString(_argIndex, spNumber);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, markerFormat);
        _argIndex = 8;
        _stmt.bindString(_argIndex, markerId);
        try {
          __db.beginTransaction();
          try {
            // As with the label update, the returned count is 0 when no row matched the key.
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
    }, continuation);
  }

  // This overload forwards the key object and the continuation to MarkerDao.DefaultImpls, passing
  // this instance as the DAO.
  @Override
  public Object deleteByPrimaryKey(final Marker.PrimaryKey primaryKey,
      final Continuation<? super Integer> continuation) {
    return MarkerDao.DefaultImpls.deleteByPrimaryKey(this, primaryKey, continuation);
  }

  // The parameter here is the imported PrimaryKey type, not Marker.PrimaryKey as in the other
  // overloads, and the call forwards to DefaultImpls with this instance.
  @Override
  public Object deleteMultipleByPrimaryKey(final PrimaryKey primaryKey,
      final Continuation<? super Unit> continuation) {
    return MarkerDao.DefaultImpls.deleteMultipleByPrimaryKey(this, primaryKey, continuation);
  }

  // Forwards the key object and label to DefaultImpls along with this instance and the
  // continuation.
  @Override
  public Object updateLabel(final Marker.PrimaryKey primaryKey, final String label,
      final Continuation<? super Integer> continuation) {
    return MarkerDao.DefaultImpls.updateLabel(this, primaryKey, label, continuation);
  }

  // Forwards the key object and memo to DefaultImpls in the same way as updateLabel.
  @Override
  public Object updateMemo(final Marker.PrimaryKey primaryKey, final String memo,
      final Continuation<? super Integer> continuation) {
    return MarkerDao.DefaultImpls.updateMemo(this, primaryKey, memo, continuation);
  }

  // This read also takes the imported PrimaryKey type and forwards to DefaultImpls with this
  // instance.
  @Override
  public Object selectAll(final PrimaryKey primaryKey,
      final Continuation<? super List<MarkerRecord>> continuation) {
    return MarkerDao.DefaultImpls.selectAll(this, primaryKey, continuation);
  }

  // The empty list means this DAO relies on no type converters, since every column maps directly
  // to a String or an int.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
