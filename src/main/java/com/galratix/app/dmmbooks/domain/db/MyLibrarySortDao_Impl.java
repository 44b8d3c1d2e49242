/*
 * Stores and edits a per-user ordering of library entries in the my_library_sort table through
 * Room, with every operation exposed as a suspending call that CoroutinesRoom runs on a database
 * executor. Writes go through one INSERT OR REPLACE adapter and a set of reusable statements whose
 * SQL is fixed in the constructor. Each write method acquires its statement, binds arguments in
 * the SQL's placeholder order, runs it inside a transaction and releases it in a finally block.
 * Reads fill a pooled RoomSQLiteQuery, map cursor rows into MyLibrarySortRecord objects, and close
 * the cursor and release the query even when mapping throws. The shift statements move a whole
 * inclusive range of sort_order values by one, while the update and delete statements target a
 * single product key, a series_id or a main_maker_id.
 */
package com.galratix.app.dmmbooks.domain.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-backed implementation of MyLibrarySortDao; all of its statements and queries run against
 * the single RoomDatabase passed to the constructor, so every method shares that database's
 * connection pool and transaction state.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyLibrarySortDao_Impl implements MyLibrarySortDao {
    // Used both to open transactions around each write and as the target that
    // CoroutinesRoom.execute schedules work on; every statement below is bound to this same
    // instance.
    private final RoomDatabase database;

    // Writes whole records with INSERT OR REPLACE, so a record that collides with an existing row
    // on a uniqueness constraint replaces that row instead of failing.
    private final EntityInsertionAdapter<MyLibrarySortRecord> insertionAdapter;

    // Adds one to sort_order for every row of one user and shelf whose position lies inside an
    // inclusive range.
    private final SharedSQLiteStatement incrementSortOrderStatement;

    // Mirror of the increment statement: subtracts one over the same kind of inclusive range.
    private final SharedSQLiteStatement decrementSortOrderStatement;

    // Sets sort_order on the row matching the full product key (user, entry type, shop,
    // product_id, sp_number) on one shelf.
    private final SharedSQLiteStatement updateSortOrderByPrimaryKeyStatement;

    // Sets sort_order on every row of one shelf that shares a main_maker_id with the given user,
    // entry type and shop, so several rows can receive the same value in one call.
    private final SharedSQLiteStatement updateDoujinSortOrderBySeriesKeyStatement;

    // Same as the main_maker_id update, but rows are grouped by series_id.
    private final SharedSQLiteStatement updateSortOrderBySeriesKeyStatement;

    // Removes every row belonging to one user, across all shelves.
    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement deleteByShelfIdStatement;

    // Removes a product's rows from every shelf except the one whose id is bound last, because the
    // SQL compares bookshelf_id with <>.
    private final SharedSQLiteStatement deleteByPrimaryKeyStatement;

    private final SharedSQLiteStatement deleteDoujinBySeriesKeyStatement;

    private final SharedSQLiteStatement deleteBySeriesKeyStatement;

    // Each SharedSQLiteStatement here only supplies its SQL; Room compiles it on the first acquire
    // and reuses the compiled statement for later calls while it is not in use.
    public MyLibrarySortDao_Impl(@NonNull final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<MyLibrarySortRecord>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // The nine placeholders follow the column list in this order, so bind() must use
                // positions 1 to 9 in exactly that sequence.
                return "INSERT OR REPLACE INTO `my_library_sort` (`user_id`,`entry_type`,`shop_name`,`product_id`,`sp_number`,`series_id`,`bookshelf_id`,`sort_order`,`main_maker_id`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final MyLibrarySortRecord entity) {
                // SQLiteProgram.bindString throws IllegalArgumentException for a null value, so
                // every String getter on the record must return non-null for the insert to
                // succeed.
                statement.bindString(1, entity.getUserId());
                statement.bindString(2, entity.getEntryType());
                statement.bindString(3, entity.getShopName());
                statement.bindString(4, entity.getProductId());
                statement.bindString(5, entity.getSpNumber());
                statement.bindString(6, entity.getSeriesId());
                // Shelf id and sort order are int values widened to long, since SQLite binds
                // integers as 64-bit.
                statement.bindLong(7, entity.getBookShelfId());
                statement.bindLong(8, entity.getSortOrder());
                statement.bindString(9, entity.getMainMakerId());
            }
        };
        this.incrementSortOrderStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // BETWEEN includes both ends. Example: with orders 1..5 and the range 2 to 4, rows
                // 2, 3 and 4 become 3, 4 and 5, and the existing 5 stays 5, so two rows share 5
                // until another write changes one of them. When the first bound is greater than
                // the second, no row matches.
                return "\n"
                        + "    UPDATE my_library_sort\n"
                        + "    SET sort_order = sort_order + 1\n"
                        + "    WHERE user_id = ? AND bookshelf_id = ?\n"
                        + "      AND sort_order BETWEEN ? AND ?\n"
                        + "    ";
            }
        };
        this.decrementSortOrderStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Example: with orders 1..5 and the range 3 to 5, rows 3, 4 and 5 become 2, 3 and
                // 4, and the existing 2 stays 2, leaving a duplicate 2 until another write changes
                // one of them.
                return "\n"
                        + "    UPDATE my_library_sort\n"
                        + "    SET sort_order = sort_order - 1\n"
                        + "    WHERE user_id = ? AND bookshelf_id = ?\n"
                        + "      AND sort_order BETWEEN ? AND ?\n"
                        + "    ";
            }
        };
        this.updateSortOrderByPrimaryKeyStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The new sort_order is placeholder 1 and the key columns follow, so the caller
                // binds the value before the key even though the method signature lists sortOrder
                // last.
                return "\n"
                        + "    UPDATE my_library_sort\n"
                        + "    SET sort_order = ?\n"
                        + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
                        + "      AND product_id = ? AND sp_number = ? AND bookshelf_id = ?\n"
                        + "    ";
            }
        };
        this.updateDoujinSortOrderBySeriesKeyStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Matches on main_maker_id rather than product_id or series_id, so every product
                // row of that maker on the shelf ends up with the same sort_order.
                return "\n"
                        + "    UPDATE my_library_sort\n"
                        + "    SET sort_order = ?\n"
                        + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
                        + "      AND main_maker_id = ? AND bookshelf_id = ?\n"
                        + "    ";
            }
        };
        this.updateSortOrderBySeriesKeyStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Same shape as the main_maker_id update; the grouping column is series_id, bound
                // as placeholder 5.
                return "\n"
                        + "    UPDATE my_library_sort\n"
                        + "    SET sort_order = ?\n"
                        + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
                        + "      AND series_id = ? AND bookshelf_id = ?\n"
                        + "    ";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Affects all shelves for the user; the row count comes back from deleteAll.
                return "DELETE FROM my_library_sort WHERE user_id = ?";
            }
        };
        this.deleteByShelfIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Clears one shelf for one user; rows on other shelves and of other users stay.
                return "DELETE FROM my_library_sort WHERE user_id = ? AND bookshelf_id = ?";
            }
        };
        this.deleteByPrimaryKeyStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // bookshelf_id <> ? keeps the row on the named shelf and deletes the same product
                // key everywhere else. Example: rows on shelves 1, 2 and 3 with exceptShelfId 2
                // leave only the row on shelf 2.
                return "\n"
                        + "    DELETE FROM my_library_sort\n"
                        + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
                        + "      AND product_id = ? AND sp_number = ? AND bookshelf_id <> ?\n"
                        + "    ";
            }
        };
        this.deleteDoujinBySeriesKeyStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Same exclusion rule as the product-key delete, grouped by main_maker_id, so all
                // of that maker's rows outside the kept shelf go.
                return "\n"
                        + "    DELETE FROM my_library_sort\n"
                        + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
                        + "      AND main_maker_id = ? AND bookshelf_id <> ?\n"
                        + "    ";
            }
        };
        this.deleteBySeriesKeyStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Same exclusion rule, grouped by series_id.
                return "\n"
                        + "    DELETE FROM my_library_sort\n"
                        + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
                        + "      AND series_id = ? AND bookshelf_id <> ?\n"
                        + "    ";
            }
        };
    }

    // The boolean true tells CoroutinesRoom the work writes inside a transaction. The result is
    // Unit, so the number of rows replaced is not reported.
    @Override
    public Object bulkUpsert(final List<MyLibrarySortRecord> myLibrarySortList,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // One transaction wraps the whole list, so either every record is written or, if
                // any insert throws, endTransaction rolls all of them back. An empty list commits
                // an empty transaction.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(myLibrarySortList);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    // Shifts positions down by one over the inclusive range from fromSortOrder to toSortOrder on
    // one shelf; the number of rows changed is discarded.
    @Override
    public Object decrementSortOrder(final String userId, final int shelfId, final int fromSortOrder,
            final int toSortOrder, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The statement is acquired and bound before the transaction opens. The outer
                // finally returns it to the SharedSQLiteStatement even if beginTransaction or the
                // update throws, so the next call can reuse it.
                final SupportSQLiteStatement _stmt = decrementSortOrderStatement.acquire();
                _stmt.bindString(1, userId);
                _stmt.bindLong(2, shelfId);
                _stmt.bindLong(3, fromSortOrder);
                _stmt.bindLong(4, toSortOrder);
                try {
                    // setTransactionSuccessful is reached only when executeUpdateDelete returns
                    // normally; otherwise endTransaction rolls the change back.
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    decrementSortOrderStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    // Returns how many rows were deleted for the user, which is 0 when the user had none.
    @Override
    public Object deleteAll(final String userId, final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                // Binding happens outside the transaction; only executeUpdateDelete runs inside
                // it, so the transaction covers just the delete.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                _stmt.bindString(1, userId);
                try {
                    database.beginTransaction();
                    try {
                        final int _result = _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteAllStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    // Deletes the product's rows on every shelf other than exceptShelfId and returns the count.
    // Example: rows on shelves 1 and 4 with exceptShelfId 4 return 1.
    @Override
    public Object deleteByPrimaryKey(final String userId, final String entryType, final String shopName,
            final String productId, final String spNumber, final int exceptShelfId,
            final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                // Bind positions 1 to 5 are the key columns in the SQL's order and position 6 is
                // the shelf to keep.
                final SupportSQLiteStatement _stmt = deleteByPrimaryKeyStatement.acquire();
                _stmt.bindString(1, userId);
                _stmt.bindString(2, entryType);
                _stmt.bindString(3, shopName);
                _stmt.bindString(4, productId);
                _stmt.bindString(5, spNumber);
                _stmt.bindLong(6, exceptShelfId);
                try {
                    database.beginTransaction();
                    try {
                        final int _result = _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteByPrimaryKeyStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    // Like deleteByPrimaryKey but matches on series_id, so a single call can remove several
    // products of the series and the returned count covers all of them.
    @Override
    public Object deleteBySeriesKey(final String userId, final String entryType, final String shopName,
            final String seriesId, final int exceptShelfId, final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteBySeriesKeyStatement.acquire();
                _stmt.bindString(1, userId);
                _stmt.bindString(2, entryType);
                _stmt.bindString(3, shopName);
                _stmt.bindString(4, seriesId);
                _stmt.bindLong(5, exceptShelfId);
                try {
                    database.beginTransaction();
                    try {
                        final int _result = _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteBySeriesKeyStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    // Returns the number of rows removed from that one shelf for the user; other shelves are
    // untouched.
    @Override
    public Object deleteByShelfId(final String userId, final int shelfId,
            final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteByShelfIdStatement.acquire();
                _stmt.bindString(1, userId);
                _stmt.bindLong(2, shelfId);
                try {
                    database.beginTransaction();
                    try {
                        final int _result = _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteByShelfIdStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    // The makerId argument is bound to main_maker_id; rows on exceptShelfId survive and the return
    // value counts the rows removed elsewhere.
    @Override
    public Object deleteDoujinBySeriesKey(final String userId, final String entryType, final String shopName,
            final String makerId, final int exceptShelfId, final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteDoujinBySeriesKeyStatement.acquire();
                _stmt.bindString(1, userId);
                _stmt.bindString(2, entryType);
                _stmt.bindString(3, shopName);
                _stmt.bindString(4, makerId);
                _stmt.bindLong(5, exceptShelfId);
                try {
                    database.beginTransaction();
                    try {
                        final int _result = _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteDoujinBySeriesKeyStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    // Runs the interface's default deleteMultiple body inside RoomDatabase.withTransaction, so the
    // database work it does commits together, and an exception thrown from it rolls all of that
    // work back.
    @Override
    public Object deleteMultiple(final List<MyLibraryItem> itemList, final int exceptShelfId,
            final Continuation<? super Unit> $completion) {
        return RoomDatabaseKt.withTransaction(database, (__cont) -> MyLibrarySortDao.super.deleteMultiple(itemList, exceptShelfId, __cont), $completion);
    }

    // Same pattern as deleteMultiple: the default body for the list of shelf ids runs as one
    // transaction, so a failure partway through leaves no shelf half cleared.
    @Override
    public Object deleteMultipleByShelfId(final String userId, final List<Integer> shelfId,
            final Continuation<? super Unit> $completion) {
        return RoomDatabaseKt.withTransaction(database, (__cont) -> MyLibrarySortDao.super.deleteMultipleByShelfId(userId, shelfId, __cont), $completion);
    }

    // Returns the highest sort_order on one shelf, or null when the shelf has no rows for the
    // user.
    @Override
    public Object getMaxSortOrder(final String userId, final int shelfId,
            final Continuation<? super Integer> $completion) {
        final String _sql = "\n"
                + "    SELECT MAX(sort_order)\n"
                + "    FROM my_library_sort\n"
                + "    WHERE user_id = ? AND bookshelf_id = ?\n"
                + "    ";
        // The query object comes from Room's pool sized for two arguments; it must be released
        // after use, which the finally block in call() does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, userId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, shelfId);
        // CoroutinesRoom.execute cancels this signal when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false marks a read that does not need a transaction.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            @Nullable
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // MAX over zero rows still yields one row holding NULL, so this branch
                    // normally runs; the else branch only covers a cursor that returns no row at
                    // all.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        // getInt returns 0 for a NULL column, so the explicit null check keeps an
                        // empty shelf (null) distinct from a shelf whose highest position is
                        // really 0.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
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

    // Shifts positions up by one over the inclusive range; see the increment statement for how the
    // end of the range can collide with an existing row.
    @Override
    public Object incrementSortOrder(final String userId, final int shelfId, final int fromSortOrder,
            final int toSortOrder, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // Acquire, bind, transaction and release follow the same order as in
                // decrementSortOrder; the outer finally releases the statement whether the update
                // succeeds or not.
                final SupportSQLiteStatement _stmt = incrementSortOrderStatement.acquire();
                _stmt.bindString(1, userId);
                _stmt.bindLong(2, shelfId);
                _stmt.bindLong(3, fromSortOrder);
                _stmt.bindLong(4, toSortOrder);
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    incrementSortOrderStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    // Returns every row of the user across all shelves. With no ORDER BY the list order is
    // whatever SQLite yields; a user with no rows gets an empty list rather than null.
    @Override
    public Object selectAll(final String userId, final Continuation<? super List<MyLibrarySortRecord>> $completion) {
        final String _sql = "\n"
                + "    SELECT *\n"
                + "    FROM my_library_sort\n"
                + "    WHERE user_id = ?\n"
                + "    ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, userId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<MyLibrarySortRecord>>() {
            @Override
            @NonNull
            public List<MyLibrarySortRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once per query, so the mapping does
                    // not depend on the column order of SELECT *; a missing column throws
                    // IllegalArgumentException before any row is read.
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_type");
                    final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_name");
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
                    final int _cursorIndexOfSpNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sp_number");
                    final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
                    final int _cursorIndexOfBookShelfId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookshelf_id");
                    final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
                    final int _cursorIndexOfMainMakerId = CursorUtil.getColumnIndexOrThrow(_cursor, "main_maker_id");
                    // The list is presized to the cursor's row count, so adding rows never grows
                    // it.
                    final List<MyLibrarySortRecord> _result = new ArrayList<MyLibrarySortRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MyLibrarySortRecord _item;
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
                        final String _tmpSeriesId;
                        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
                        final int _tmpBookShelfId;
                        // Shelf id and sort order are read with getInt, which returns 0 if the
                        // column is NULL.
                        _tmpBookShelfId = _cursor.getInt(_cursorIndexOfBookShelfId);
                        final int _tmpSortOrder;
                        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                        final String _tmpMainMakerId;
                        _tmpMainMakerId = _cursor.getString(_cursorIndexOfMainMakerId);
                        // Constructor arguments must stay in this order; several are adjacent
                        // Strings, so a swap would still compile.
                        _item = new MyLibrarySortRecord(_tmpUserId,_tmpEntryType,_tmpShopName,_tmpProductId,_tmpSpNumber,_tmpSeriesId,_tmpBookShelfId,_tmpSortOrder,_tmpMainMakerId);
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

    // Same mapping as selectAll, limited to one shelf; an unknown shelf id yields an empty list.
    @Override
    public Object selectByShelfId(final String userId, final int shelfId,
            final Continuation<? super List<MyLibrarySortRecord>> $completion) {
        final String _sql = "\n"
                + "    SELECT *\n"
                + "    FROM my_library_sort\n"
                + "    WHERE user_id = ? AND bookshelf_id = ?\n"
                + "    ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, userId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, shelfId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false marks a read that does not need a transaction; the finally block closes the cursor
        // and releases the query.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<MyLibrarySortRecord>>() {
            @Override
            @NonNull
            public List<MyLibrarySortRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_type");
                    final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_name");
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
                    final int _cursorIndexOfSpNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sp_number");
                    final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
                    final int _cursorIndexOfBookShelfId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookshelf_id");
                    final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
                    final int _cursorIndexOfMainMakerId = CursorUtil.getColumnIndexOrThrow(_cursor, "main_maker_id");
                    final List<MyLibrarySortRecord> _result = new ArrayList<MyLibrarySortRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MyLibrarySortRecord _item;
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
                        final String _tmpSeriesId;
                        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
                        final int _tmpBookShelfId;
                        _tmpBookShelfId = _cursor.getInt(_cursorIndexOfBookShelfId);
                        final int _tmpSortOrder;
                        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                        final String _tmpMainMakerId;
                        _tmpMainMakerId = _cursor.getString(_cursorIndexOfMainMakerId);
                        // Arguments are passed in the same order as in selectAll, since the two
                        // methods build records the same way.
                        _item = new MyLibrarySortRecord(_tmpUserId,_tmpEntryType,_tmpShopName,_tmpProductId,_tmpSpNumber,_tmpSeriesId,_tmpBookShelfId,_tmpSortOrder,_tmpMainMakerId);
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

    // Sets the same sort_order on every row of one shelf that shares makerId under the given user,
    // entry type and shop; if no row matches, nothing changes and no error is raised.
    @Override
    public Object updateDoujinSortOrderBySeriesKey(final String userId, final String entryType,
            final String shopName, final String makerId, final int shelfId, final int sortOrder,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateDoujinSortOrderBySeriesKeyStatement.acquire();
                // sortOrder goes to position 1 and shelfId to position 6, following the SQL's
                // placeholders rather than the method's parameter order.
                _stmt.bindLong(1, sortOrder);
                _stmt.bindString(2, userId);
                _stmt.bindString(3, entryType);
                _stmt.bindString(4, shopName);
                _stmt.bindString(5, makerId);
                _stmt.bindLong(6, shelfId);
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    updateDoujinSortOrderBySeriesKeyStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    // Updates at most the rows matching the full product key on one shelf; a key that matches
    // nothing leaves the table unchanged without error.
    @Override
    public Object updateSortOrderByPrimaryKey(final String userId, final String entryType,
            final String shopName, final String productId, final String spNumber, final int shelfId,
            final int sortOrder, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateSortOrderByPrimaryKeyStatement.acquire();
                // Seven bindings: the new value first, then the five key strings, then the shelf
                // id, matching the WHERE clause left to right.
                _stmt.bindLong(1, sortOrder);
                _stmt.bindString(2, userId);
                _stmt.bindString(3, entryType);
                _stmt.bindString(4, shopName);
                _stmt.bindString(5, productId);
                _stmt.bindString(6, spNumber);
                _stmt.bindLong(7, shelfId);
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    updateSortOrderByPrimaryKeyStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    // Series-wide counterpart of updateSortOrderByPrimaryKey: every product of seriesId on the
    // shelf receives sortOrder.
    @Override
    public Object updateSortOrderBySeriesKey(final String userId, final String entryType,
            final String shopName, final String seriesId, final int shelfId, final int sortOrder,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateSortOrderBySeriesKeyStatement.acquire();
                // sortOrder is bound first and shelfId last, in the SQL's placeholder order.
                _stmt.bindLong(1, sortOrder);
                _stmt.bindString(2, userId);
                _stmt.bindString(3, entryType);
                _stmt.bindString(4, shopName);
                _stmt.bindString(5, seriesId);
                _stmt.bindLong(6, shelfId);
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    updateSortOrderBySeriesKeyStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    // Returns an empty list because every column maps directly to a String or int, so this DAO
    // needs no type converters.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
