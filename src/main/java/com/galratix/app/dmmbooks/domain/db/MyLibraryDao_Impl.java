/*
 * Maps rows of the `my_library` table to and from record objects and runs every read and write on
 * them against one RoomDatabase. Reads take a pooled RoomSQLiteQuery and bind its arguments, then
 * pass a Callable to CoroutinesRoom.execute with a cancellation signal. The Callable turns each
 * cursor row into a record through one of the private converter methods, then closes the cursor
 * and releases the query. Single-statement writes reuse one SharedSQLiteStatement per SQL string
 * and run it inside an explicit transaction that returns the affected row count. Multi-item
 * operations run the MyLibraryDao default bodies inside withTransaction so they commit as one
 * unit. Most statements address one row through user_id, entry_type, shop_name, product_id and
 * sp_number.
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
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem;
import com.galratix.app.dmmbooks.database.entity.PrimaryKey;
import com.galratix.app.dmmbooks.database.entity.SeriesKey;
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
 * Room access object for the `my_library` table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyLibraryDao_Impl implements MyLibraryDao {
  // The single database every query, shared statement and transaction in this class goes through.
  // The adapters and statements below are bound to it in the constructor, so one instance of this
  // class serves exactly one database.
  private final RoomDatabase __db;

  // Compiles and binds the 55-column INSERT used by both insert overloads. It is built on
  // SharedSQLiteStatement, so the compiled statement is reused between calls and its column list
  // and bind order must always change together.
  private final EntityInsertionAdapter<MyLibraryRecord> __insertionAdapterOfMyLibraryRecord;

  // Compiles and binds the whole-row UPDATE used by both update overloads. It rewrites all 55
  // columns of the row whose five key columns match the record passed in.
  private final EntityDeletionOrUpdateAdapter<MyLibraryRecord> __updateAdapterOfMyLibraryRecord;

  // Each SharedSQLiteStatement field wraps one fixed SQL string. acquire hands out the cached
  // compiled statement, or compiles a new one if the cached one is still in use. release frees the
  // cached one again, which is why every write method releases in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPrimaryKey;

  // Removes every row of one user in one statement, whatever their purchase_date, delete_flag or
  // shop_name.
  private final SharedSQLiteStatement __preparedStmtOfDeleteItemsByUserId;

  // Removes only the rows of one series_id whose purchase_date is exactly the empty string. Rows
  // carrying any purchase_date value stay.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBookNotPurchasedItems;

  // Same delete as the series_id one above, but it matches main_maker_id, the column the methods
  // named Doujin use in place of series_id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDoujinNotPurchasedItems;

  private final SharedSQLiteStatement __preparedStmtOfUpdateContentReplacement;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDlFileSize;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFinishedReading;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastReadingDate;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePages;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUrl;

  // Rewrites seventeen descriptive columns of one row in a single statement. Reading progress,
  // shelf, purchase, flag and bookmark columns are left as they are.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSeriesState;

  // Writes bookmark_position, bookmark_suffix_max and bookmark_timestamp together. The three
  // single-column bookmark statements below each change only their own column.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookmark;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBookmarkPosition;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBookmarkSuffixMax;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBookmarkUpdateFlag;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMarkerTimestamp;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMarkerUpdateFlag;

  // Sets delete_flag on one row instead of removing it, so the row stays in the table and keeps
  // its reading and shelf state.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDeleteFlagByPrimaryKey;

  private final SharedSQLiteStatement __preparedStmtOfUpdateShelfIdByPrimaryKey;

  // Zeroes finished_reading and current_page_index and clears last_reading_date, but keeps
  // number_of_pages.
  private final SharedSQLiteStatement __preparedStmtOfUpdateToUnread;

  // Zeroes the two page columns only. finished_reading and last_reading_date are kept, so a read
  // row still counts as read afterwards.
  private final SharedSQLiteStatement __preparedStmtOfResetReadingStatus;

  // Combines the two resets above: it zeroes both page columns and finished_reading and clears
  // last_reading_date.
  private final SharedSQLiteStatement __preparedStmtOfResetReadingStatusAll;

  // Restores six per-row state columns (shelf, pages, finished, delete flag, reading date) in one
  // statement for the row matched by the five key columns.
  private final SharedSQLiteStatement __preparedStmtOfUpdateRestoredState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateShelfIdBySeriesKey;

  private final SharedSQLiteStatement __preparedStmtOfUpdateShelfIdByDoujinSeriesKey;

  // Moves every row of one user to a single shelf, across all entry types and shops.
  private final SharedSQLiteStatement __preparedStmtOfUpdateShelfIdByUserId;

  // Sets up every adapter and shared statement before any query runs. No SQL is compiled here:
  // each createQuery below is only called when its statement is first acquired, so a syntax error
  // in one of these strings surfaces on first use, not at construction.
  public MyLibraryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyLibraryRecord = new EntityInsertionAdapter<MyLibraryRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT: if a table constraint rejects the row, the statement fails with an exception.
        // The insert methods only mark their transaction successful after the insert returns, so
        // such a failure rolls the whole call back, including earlier rows of a list insert.
        return "INSERT OR ABORT INTO `my_library` (`user_id`,`entry_type`,`shop_name`,`product_id`,`sp_number`,`series_id`,`series_name`,`category_id`,`category_key_name`,`category_name`,`is_adult`,`title`,`title_ruby`,`main_author_name`,`main_author_ruby`,`vol_no`,`file_name`,`file_type`,`dlfile_type`,`file_size`,`dlfile_size`,`image_src`,`bookdetail_url`,`has_expire`,`expire_date`,`license_expire`,`purchase_date`,`number_of_pages`,`current_page_index`,`last_reading_date`,`finished_reading`,`content_replacement`,`bookshelf_id`,`trans_type`,`paid_type`,`paid_title`,`paid_image_src`,`paid_url`,`paid_latest_number`,`delete_flag`,`detail_url_for_next`,`has_tachiyomi`,`tachiyomi_url`,`main_author_id`,`main_maker_id`,`main_maker_name`,`main_maker_ruby`,`product_page_begin`,`play_begin`,`bookmark_timestamp`,`bookmark_update_flag`,`bookmark_suffix_max`,`bookmark_position`,`marker_timestamp`,`marker_update_flag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the 55 placeholders in exactly the order of the column list above, counting from 1.
      // Adding or moving a column means renumbering every later bind, or values silently land in
      // the wrong columns. Only fields with a bindNull branch can be stored as NULL through this
      // adapter; the rest are bound directly.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MyLibraryRecord entity) {
        statement.bindString(1, entity.getUserId());
        statement.bindString(2, entity.getEntryType());
        statement.bindString(3, entity.getShopName());
        statement.bindString(4, entity.getProductId());
        statement.bindString(5, entity.getSpNumber());
        statement.bindString(6, entity.getSeriesId());
        statement.bindString(7, entity.getSeriesName());
        // category_id is an object Integer that may be null. Passing a null Integer straight to
        // bindLong would unbox it and throw NullPointerException, hence the explicit bindNull
        // branch.
        if (entity.getCategoryId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getCategoryId());
        }
        statement.bindString(9, entity.getCategoryKeyName());
        statement.bindString(10, entity.getCategoryName());
        // Booleans are stored as 1 or 0. The cursor converters turn them back into true for any
        // non-zero value, so reading back a stored 1 gives true.
        statement.bindLong(11, entity.isAdult() ? 1L : 0L);
        statement.bindString(12, entity.getTitle());
        if (entity.getTitleRuby() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTitleRuby());
        }
        if (entity.getMainAuthorName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getMainAuthorName());
        }
        if (entity.getMainAuthorRuby() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getMainAuthorRuby());
        }
        // vol_no may be NULL. The series queries order by vol_no, and SQLite sorts NULL first in
        // ascending order, so a row without a volume number comes before volume 1.
        if (entity.getVolNo() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getVolNo());
        }
        statement.bindString(17, entity.getFileName());
        statement.bindString(18, entity.getFileType());
        statement.bindString(19, entity.getDlFileType());
        // file_size is stored as text while dlfile_size at position 21 is stored as a long. The
        // two size columns are not interchangeable when comparing or summing.
        statement.bindString(20, entity.getFileSize());
        statement.bindLong(21, entity.getDlfFleSize());
        statement.bindString(22, entity.getImageSrc());
        if (entity.getDetailUrl() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getDetailUrl());
        }
        // has_expire is stored 0/1. selectRecent and selectRecentExceptAdult only compare
        // expire_date when this flag is 1, and selectTitle takes the MAX of it per group.
        statement.bindLong(24, entity.getHasExpire() ? 1L : 0L);
        statement.bindString(25, entity.getExpireDate());
        statement.bindString(26, entity.getLicenseExpire());
        statement.bindString(27, entity.getPurchaseDate());
        statement.bindLong(28, entity.getNumberOfPages());
        statement.bindLong(29, entity.getCurrentPageIndex());
        // last_reading_date may be NULL. The read queries treat NULL and the empty string alike
        // through IFNULL(last_reading_date, ''), so either value means no reading date.
        if (entity.getLastReadingDate() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getLastReadingDate());
        }
        // finished_reading 0/1 feeds the unread and all-finished aggregates in selectTitle and the
        // flag queries. updateToUnread and resetReadingStatusAll rewrite it to 0.
        statement.bindLong(31, entity.getFinishedReading() ? 1L : 0L);
        statement.bindLong(32, entity.getContentReplacement() ? 1L : 0L);
        // bookshelf_id is bound from a primitive getter, so this adapter never stores NULL there.
        // The shelf-id queries still filter IS NOT NULL to keep their results free of nulls
        // whatever else writes the column.
        statement.bindLong(33, entity.getBookshelfId());
        statement.bindString(34, entity.getTransType());
        if (entity.getPaidType() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getPaidType());
        }
        if (entity.getPaidTitle() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getPaidTitle());
        }
        if (entity.getPaidImageSrc() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getPaidImageSrc());
        }
        if (entity.getPaidUrl() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getPaidUrl());
        }
        if (entity.getPaidLatestNumber() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getPaidLatestNumber());
        }
        // delete_flag 0/1 decides which count a purchased row falls into: countPurchasedItem keeps
        // 0 and countDeletedItem keeps 1.
        statement.bindLong(40, entity.getDeleteFlag() ? 1L : 0L);
        if (entity.getDetailUrlForNext() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getDetailUrlForNext());
        }
        statement.bindLong(42, entity.getHasTachiyomi() ? 1L : 0L);
        statement.bindString(43, entity.getTachiyomiUrl());
        if (entity.getMainAuthorId() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, entity.getMainAuthorId());
        }
        statement.bindString(45, entity.getMainMakerId());
        statement.bindString(46, entity.getMainMakerName());
        if (entity.getMainMakerRuby() == null) {
          statement.bindNull(47);
        } else {
          statement.bindString(47, entity.getMainMakerRuby());
        }
        if (entity.getProductPageBegin() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, entity.getProductPageBegin());
        }
        statement.bindString(49, entity.getPlayBegin());
        // The bookmark and marker columns, positions 50 to 55, are written here and by the
        // dedicated update statements. The Item converter never reads them back; they are fetched
        // only through the getBookmark and getMarker methods.
        statement.bindString(50, entity.getBookmarkTimestamp());
        statement.bindLong(51, entity.getBookmarkUpdateFlag() ? 1L : 0L);
        statement.bindLong(52, entity.getBookmarkSuffixMax());
        statement.bindString(53, entity.getBookmarkPosition());
        statement.bindString(54, entity.getMarkerTimestamp());
        statement.bindLong(55, entity.getMarkerUpdateFlag() ? 1L : 0L);
      }
    };
    this.__updateAdapterOfMyLibraryRecord = new EntityDeletionOrUpdateAdapter<MyLibraryRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // SET assigns all 55 columns, including the five key columns, while WHERE matches the same
        // five. Both sides are bound from one record, so the key values written equal the ones
        // matched and a row cannot be moved to another key this way. A record whose key matches no
        // row changes nothing and raises no error.
        return "UPDATE OR ABORT `my_library` SET `user_id` = ?,`entry_type` = ?,`shop_name` = ?,`product_id` = ?,`sp_number` = ?,`series_id` = ?,`series_name` = ?,`category_id` = ?,`category_key_name` = ?,`category_name` = ?,`is_adult` = ?,`title` = ?,`title_ruby` = ?,`main_author_name` = ?,`main_author_ruby` = ?,`vol_no` = ?,`file_name` = ?,`file_type` = ?,`dlfile_type` = ?,`file_size` = ?,`dlfile_size` = ?,`image_src` = ?,`bookdetail_url` = ?,`has_expire` = ?,`expire_date` = ?,`license_expire` = ?,`purchase_date` = ?,`number_of_pages` = ?,`current_page_index` = ?,`last_reading_date` = ?,`finished_reading` = ?,`content_replacement` = ?,`bookshelf_id` = ?,`trans_type` = ?,`paid_type` = ?,`paid_title` = ?,`paid_image_src` = ?,`paid_url` = ?,`paid_latest_number` = ?,`delete_flag` = ?,`detail_url_for_next` = ?,`has_tachiyomi` = ?,`tachiyomi_url` = ?,`main_author_id` = ?,`main_maker_id` = ?,`main_maker_name` = ?,`main_maker_ruby` = ?,`product_page_begin` = ?,`play_begin` = ?,`bookmark_timestamp` = ?,`bookmark_update_flag` = ?,`bookmark_suffix_max` = ?,`bookmark_position` = ?,`marker_timestamp` = ?,`marker_update_flag` = ? WHERE `user_id` = ? AND `entry_type` = ? AND `shop_name` = ? AND `product_id` = ? AND `sp_number` = ?";
      }

      // Positions 1 to 55 mirror the insert binding exactly; positions 56 to 60 repeat the key
      // fields for the WHERE clause. Example: a record with user_id "u" and product_id "p" binds
      // "u" at 1 and 56 and "p" at 4 and 59.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MyLibraryRecord entity) {
        statement.bindString(1, entity.getUserId());
        statement.bindString(2, entity.getEntryType());
        statement.bindString(3, entity.getShopName());
        statement.bindString(4, entity.getProductId());
        statement.bindString(5, entity.getSpNumber());
        statement.bindString(6, entity.getSeriesId());
        statement.bindString(7, entity.getSeriesName());
        if (entity.getCategoryId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getCategoryId());
        }
        statement.bindString(9, entity.getCategoryKeyName());
        statement.bindString(10, entity.getCategoryName());
        statement.bindLong(11, entity.isAdult() ? 1L : 0L);
        statement.bindString(12, entity.getTitle());
        if (entity.getTitleRuby() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTitleRuby());
        }
        if (entity.getMainAuthorName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getMainAuthorName());
        }
        if (entity.getMainAuthorRuby() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getMainAuthorRuby());
        }
        if (entity.getVolNo() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getVolNo());
        }
        statement.bindString(17, entity.getFileName());
        statement.bindString(18, entity.getFileType());
        statement.bindString(19, entity.getDlFileType());
        statement.bindString(20, entity.getFileSize());
        statement.bindLong(21, entity.getDlfFleSize());
        statement.bindString(22, entity.getImageSrc());
        if (entity.getDetailUrl() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getDetailUrl());
        }
        statement.bindLong(24, entity.getHasExpire() ? 1L : 0L);
        statement.bindString(25, entity.getExpireDate());
        statement.bindString(26, entity.getLicenseExpire());
        statement.bindString(27, entity.getPurchaseDate());
        statement.bindLong(28, entity.getNumberOfPages());
        statement.bindLong(29, entity.getCurrentPageIndex());
        if (entity.getLastReadingDate() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getLastReadingDate());
        }
        statement.bindLong(31, entity.getFinishedReading() ? 1L : 0L);
        statement.bindLong(32, entity.getContentReplacement() ? 1L : 0L);
        statement.bindLong(33, entity.getBookshelfId());
        statement.bindString(34, entity.getTransType());
        if (entity.getPaidType() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getPaidType());
        }
        if (entity.getPaidTitle() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getPaidTitle());
        }
        if (entity.getPaidImageSrc() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getPaidImageSrc());
        }
        if (entity.getPaidUrl() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getPaidUrl());
        }
        if (entity.getPaidLatestNumber() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getPaidLatestNumber());
        }
        statement.bindLong(40, entity.getDeleteFlag() ? 1L : 0L);
        if (entity.getDetailUrlForNext() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getDetailUrlForNext());
        }
        statement.bindLong(42, entity.getHasTachiyomi() ? 1L : 0L);
        statement.bindString(43, entity.getTachiyomiUrl());
        if (entity.getMainAuthorId() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, entity.getMainAuthorId());
        }
        statement.bindString(45, entity.getMainMakerId());
        statement.bindString(46, entity.getMainMakerName());
        if (entity.getMainMakerRuby() == null) {
          statement.bindNull(47);
        } else {
          statement.bindString(47, entity.getMainMakerRuby());
        }
        if (entity.getProductPageBegin() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, entity.getProductPageBegin());
        }
        statement.bindString(49, entity.getPlayBegin());
        statement.bindString(50, entity.getBookmarkTimestamp());
        statement.bindLong(51, entity.getBookmarkUpdateFlag() ? 1L : 0L);
        statement.bindLong(52, entity.getBookmarkSuffixMax());
        statement.bindString(53, entity.getBookmarkPosition());
        statement.bindString(54, entity.getMarkerTimestamp());
        statement.bindLong(55, entity.getMarkerUpdateFlag() ? 1L : 0L);
        // The WHERE values come from the same getters as the SET values. Any record field that
        // differs from the stored row is overwritten, so a caller must pass a fully populated
        // record, not one with only the changed fields set.
        statement.bindString(56, entity.getUserId());
        statement.bindString(57, entity.getEntryType());
        statement.bindString(58, entity.getShopName());
        statement.bindString(59, entity.getProductId());
        statement.bindString(60, entity.getSpNumber());
      }
    };
    this.__preparedStmtOfDeleteByPrimaryKey = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The leading newline and indentation inside this and the later SQL strings are whitespace
        // SQLite ignores. Only the five placeholders matter, bound 1 to 5 in key order by
        // deleteByPrimaryKey.
        final String _query = "\n"
            + "    DELETE FROM my_library\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteItemsByUserId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM my_library WHERE user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBookNotPurchasedItems = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // purchase_date = '' matches only the empty string. A NULL purchase_date would not match,
        // because comparing NULL with '' yields NULL rather than true.
        final String _query = "\n"
            + "    DELETE FROM my_library\n"
            + "    WHERE user_id = ? AND series_id = ? AND purchase_date = ''\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDoujinNotPurchasedItems = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n"
            + "    DELETE FROM my_library\n"
            + "    WHERE user_id = ? AND main_maker_id = ? AND purchase_date = ''\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateContentReplacement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder 1 is the new 0/1 value and placeholders 2 to 6 are the key. Every single-row
        // update below keeps this layout: new values first, then the five key columns.
        final String _query = "\n"
            + "    UPDATE my_library\n"
            + "    SET content_replacement = ?\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDlFileSize = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n"
            + "    UPDATE my_library\n"
            + "    SET dlfile_size = ?\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFinishedReading = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n"
            + "    UPDATE my_library\n"
            + "    SET finished_reading = ?\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastReadingDate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n"
            + "    UPDATE my_library\n"
            + "    SET last_reading_date = ?\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePages = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // current_page_index comes before number_of_pages. updatePages binds pageNow at 1 and
        // pageLast at 2, so swapping the SET order without swapping the binds would store each
        // value in the other column.
        final String _query = "\n"
            + "    UPDATE my_library\n"
            + "    SET current_page_index = ?, number_of_pages = ?\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUrl = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Updates the two URL columns and the two tachiyomi columns together. updateUrl may bind
        // NULL for either URL column but always binds has_tachiyomi and tachiyomi_url.
        final String _query = "\n"
            + "    UPDATE my_library\n"
            + "    SET bookdetail_url = ?, detail_url_for_next = ?,\n"
            + "      has_tachiyomi = ?, tachiyomi_url = ?\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSeriesState = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Seventeen SET placeholders followed by the five key placeholders, 22 in all.
        // updateSeriesState binds them in this exact order, so a column added here needs a new
        // bind at its position and every later index shifted.
        final String _query = "\n"
            + "    UPDATE my_library\n"
            + "    SET series_id = ?, series_name = ?, title = ?,\n"
            + "      main_author_id = ?, main_author_name = ?, main_author_ruby = ?,\n"
            + "      main_maker_id = ?, main_maker_name = ?, main_maker_ruby = ?,\n"
            + "      vol_no = ?, image_src = ?, bookdetail_url = ?, detail_url_for_next = ?,\n"
            + "      product_page_begin = ?, play_begin = ?,\n"
            + "      has_tachiyomi = ?, tachiyomi_url = ?\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookmark = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // bookmark_position, bookmark_suffix_max and bookmark_timestamp are written in one
        // statement, so all three change together or not at all.
        final String _query = "\n"
            + "    UPDATE my_library\n"
            + "    SET bookmark_position = ?, bookmark_suffix_max = ?,\n"
            + "      bookmark_timestamp = ?\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookmarkPosition = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n"
            + "    UPDATE my_library\n"
            + "    SET bookmark_position = ?\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookmarkSuffixMax = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n"
            + "    UPDATE my_library\n"
            + "    SET bookmark_suffix_max = ?\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookmarkUpdateFlag = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n"
            + "    UPDATE my_library\n"
            + "    SET bookmark_update_flag = ?\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMarkerTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n"
            + "    UPDATE my_library\n"
            + "    SET marker_timestamp = ?\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMarkerUpdateFlag = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n"
            + "    UPDATE my_library\n"
            + "    SET marker_update_flag = ?\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeleteFlagByPrimaryKey = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n"
            + "    UPDATE my_library\n"
            + "    SET delete_flag = ?\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateShelfIdByPrimaryKey = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n"
            + "    UPDATE my_library\n"
            + "    SET bookshelf_id = ?\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateToUnread = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // After this update a row satisfies both unread tests used elsewhere, finished_reading = 0
        // and an empty last_reading_date, so selectTitle's has_unread and
        // selectUnreadItemExistFlag report it as unread.
        final String _query = "\n"
            + "    UPDATE my_library\n"
            + "    SET finished_reading = 0, last_reading_date = NULL, current_page_index = 0\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfResetReadingStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Because finished_reading and last_reading_date survive, getReadItemCount still counts a
        // row reset this way as read if either was set.
        final String _query = "\n"
            + "    UPDATE my_library\n"
            + "    SET current_page_index = 0, number_of_pages = 0\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfResetReadingStatusAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n"
            + "    UPDATE my_library\n"
            + "    SET current_page_index = 0, number_of_pages = 0, finished_reading = 0, last_reading_date = NULL\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRestoredState = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholders 1 to 6 are the restored values in the order shelf, pages, page index,
        // finished, delete flag, reading date; 7 to 11 are the key. Only the reading date may be
        // NULL.
        final String _query = "\n"
            + "    UPDATE my_library\n"
            + "    SET bookshelf_id = ?, number_of_pages = ?, current_page_index = ?,\n"
            + "      finished_reading = ?, delete_flag = ?, last_reading_date = ?\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateShelfIdBySeriesKey = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches by series_id across all sp_number and product_id values of the series, whatever
        // their purchase_date. Placeholder order is shelf first, then four key columns.
        final String _query = "\n"
            + "    UPDATE my_library SET bookshelf_id = ?\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ? AND series_id = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateShelfIdByDoujinSeriesKey = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same shape as the series_id statement, but the fourth key column is main_maker_id.
        final String _query = "\n"
            + "    UPDATE my_library SET bookshelf_id = ?\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ? AND main_maker_id = ?\n"
            + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateShelfIdByUserId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No entry_type or shop_name condition, so every row of the user moves to the new shelf.
        final String _query = "UPDATE my_library SET bookshelf_id = ? WHERE user_id = ?";
        return _query;
      }
    };
  }

  // Counts distinct user_id values across the whole table, not for one user. Example: rows for
  // users a, a and b give 2. COUNT always yields exactly one non-null row, so the else branch and
  // the isNull fallback below keep the result non-null without being reached in practice.
  @Override
  public Object countUser(final Continuation<? super Integer> $completion) {
    final String _sql = "\n"
            + "    SELECT COUNT(DISTINCT user_id) FROM my_library\n"
            + "    ";
    // The query object comes from Room's shared pool and must be released exactly once. The
    // finally block in call releases it after the cursor is closed, so it must not be touched
    // after call returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets the running query be interrupted when the calling coroutine is
    // cancelled. The false argument means no transaction is opened for this read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // The query runs on the executor CoroutinesRoom picks, not on the caller's thread. The
        // cursor is closed in the finally block even if reading it throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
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

  // Counts one user's rows with a non-empty purchase_date and delete_flag 0. Example: three
  // purchased rows, one of them flagged deleted, plus one row with an empty purchase_date gives 2.
  @Override
  public Object countPurchasedItem(final String userId, final Continuation<? super Integer> $completion) {
    final String _sql = "\n"
            + "    SELECT COUNT(*) FROM my_library\n"
            + "    WHERE user_id = ? AND purchase_date <> '' AND delete_flag = 0\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The single placeholder is user_id. Query arguments are bound before the Callable is created,
    // so the pooled query carries them into whichever thread runs call.
    _statement.bindString(1, userId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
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

  // Same count as countPurchasedItem but with delete_flag 1. Every write in this class stores
  // delete_flag as 0 or 1, so on such data the two counts add up to all purchased rows of the
  // user.
  @Override
  public Object countDeletedItem(final String userId, final Continuation<? super Integer> $completion) {
    final String _sql = "\n"
            + "    SELECT COUNT(*) FROM my_library\n"
            + "    WHERE user_id = ? AND purchase_date <> '' AND delete_flag = 1\n"
            + "    ";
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

  // Counts purchased rows that are finished or have any reading date. A row with finished_reading
  // 0 and a date counts; one with finished_reading 0 and a NULL or empty date does not.
  // delete_flag is not checked, so soft-deleted read rows are included.
  @Override
  public Object getReadItemCount(final String userId, final Continuation<? super Integer> $completion) {
    final String _sql = "\n"
            + "    SELECT COUNT(*) FROM my_library\n"
            + "    WHERE user_id = ? AND purchase_date <> ''\n"
            + "      AND (finished_reading = 1 OR IFNULL(last_reading_date, '') <> '')\n"
            + "    ";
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

  // Returns every row with a non-empty purchase_date for all users, since there is no user_id
  // condition, in whatever order SQLite yields them.
  @Override
  public Object selectPurchased(final Continuation<? super List<? extends MyLibraryRecord.Item>> $completion) {
    final String _sql = "\n"
            + "    SELECT * FROM my_library WHERE purchase_date <> ''\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyLibraryRecord.Item>>() {
      @Override
      @NonNull
      public List<MyLibraryRecord.Item> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the cursor's row count up front. Each row is converted through
          // the Item converter, which resolves its column indexes again for every row.
          final List<MyLibraryRecord.Item> _result = new ArrayList<MyLibraryRecord.Item>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MyLibraryRecord.Item _item;
            _item = __entityCursorConverter_Item(_cursor);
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

  // Returns one row per group of a user's purchased rows, together with per-group aggregates.
  // Groups split by entry_type, shop_name, whether trans_type is 'stream', and a series key. Each
  // returned row's plain columns come from a row SQLite picks within the group; with several MIN
  // and MAX aggregates present, SQLite does not define which row that is.
  @Override
  public Object selectTitle(final String userId, final Continuation<? super List<MyLibraryRecord.ItemWithMaxLastReadingDate>> $completion) {
    // The series key uses main_maker_id when shop_name is 'doujin' and series_id otherwise. When
    // that id is empty, or series_id is '0', the key becomes product_id || '/' || sp_number, so
    // the row stands alone. Example: two rows with series_id "s1" share one group, while a row
    // with series_id "0", product "p" and sp_number "2" groups under "p/2".
    final String _sql = "\n"
            + "    SELECT *,\n"
            + "      MAX(IFNULL(last_reading_date, '')) AS max_last_reading_date,\n"
            + "      MAX(CASE WHEN finished_reading = 0 AND IFNULL(last_reading_date, '') = '' THEN 1 ELSE 0 END) AS has_unread,\n"
            + "      MIN(finished_reading) AS all_finished_reading_in_series,\n"
            + "      COUNT(*) AS in_series_book_count,\n"
            + "      MAX(has_expire) AS has_expire_in_series\n"
            + "    FROM my_library\n"
            + "    WHERE user_id = ? AND purchase_date <> ''\n"
            + "    GROUP BY entry_type, shop_name, trans_type = 'stream',\n"
            + "      CASE WHEN (CASE WHEN shop_name = 'doujin' THEN main_maker_id <> '' ELSE series_id <> '' AND series_id <> '0' END)\n"
            + "        THEN (CASE WHEN shop_name = 'doujin' THEN main_maker_id ELSE series_id END)\n"
            + "        ELSE product_id || '/' || sp_number END\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, userId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyLibraryRecord.ItemWithMaxLastReadingDate>>() {
      @Override
      @NonNull
      public List<MyLibraryRecord.ItemWithMaxLastReadingDate> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MyLibraryRecord.ItemWithMaxLastReadingDate> _result = new ArrayList<MyLibraryRecord.ItemWithMaxLastReadingDate>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MyLibraryRecord.ItemWithMaxLastReadingDate _item;
            // Reads the 49 row columns plus the five aggregate aliases. Those aliases exist only
            // in this query's SELECT list, so this converter cannot be used on the other queries'
            // cursors.
            _item = __entityCursorConverter_ItemWithMaxLastReadingDate(_cursor);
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

  // Looks up one row by its five key columns whatever its purchase_date or delete_flag. LIMIT 1
  // plus moveToFirst returns the first match, or null when nothing matches.
  @Override
  public Object selectItemByPrimaryKey(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final Continuation<? super MyLibraryRecord.Item> $completion) {
    final String _sql = "\n"
            + "    SELECT * FROM my_library\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    LIMIT 1\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    _statement.bindString(1, userId);
    _statement.bindString(2, entryType);
    _statement.bindString(3, shopName);
    _statement.bindString(4, productId);
    _statement.bindString(5, spNumber);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MyLibraryRecord.Item>() {
      @Override
      @Nullable
      public MyLibraryRecord.Item call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final MyLibraryRecord.Item _result;
          if (_cursor.moveToFirst()) {
            final MyLibraryRecord.Item _item;
            _item = __entityCursorConverter_Item(_cursor);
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

  // Same lookup as selectItemByPrimaryKey, plus purchase_date <> ''. A row that exists with an
  // empty purchase_date therefore yields null here but a record there.
  @Override
  public Object selectPurchasedItemByPrimaryKey(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final Continuation<? super MyLibraryRecord.Item> $completion) {
    final String _sql = "\n"
            + "    SELECT * FROM my_library\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "      AND purchase_date <> ''\n"
            + "    LIMIT 1\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    _statement.bindString(1, userId);
    _statement.bindString(2, entryType);
    _statement.bindString(3, shopName);
    _statement.bindString(4, productId);
    _statement.bindString(5, spNumber);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MyLibraryRecord.Item>() {
      @Override
      @Nullable
      public MyLibraryRecord.Item call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final MyLibraryRecord.Item _result;
          if (_cursor.moveToFirst()) {
            final MyLibraryRecord.Item _item;
            _item = __entityCursorConverter_Item(_cursor);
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

  // Matches product_id alone within the user, skipping shop_name 'doujin' and rows with an empty
  // purchase_date. There is no ORDER BY, so when several entry_type, shop or sp_number rows share
  // a product_id, LIMIT 1 returns whichever SQLite reaches first.
  @Override
  public Object selectPurchasedItemByProductIdWithoutDoujin(final String userId, final String productId, final Continuation<? super MyLibraryRecord.Item> $completion) {
    final String _sql = "\n"
            + "    SELECT * FROM my_library\n"
            + "    WHERE user_id = ? AND product_id = ? AND shop_name <> 'doujin' AND purchase_date <> ''\n"
            + "    LIMIT 1\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, userId);
    _statement.bindString(2, productId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MyLibraryRecord.Item>() {
      @Override
      @Nullable
      public MyLibraryRecord.Item call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final MyLibraryRecord.Item _result;
          if (_cursor.moveToFirst()) {
            final MyLibraryRecord.Item _item;
            _item = __entityCursorConverter_Item(_cursor);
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

  // Returns all rows of one series_id regardless of purchase_date, ordered by vol_no then
  // sp_number. SQLite sorts NULL vol_no first, so unnumbered rows lead the list.
  @Override
  public Object selectItemBySeriesKey(final String userId, final String entryType, final String shopName, final String seriesId, final Continuation<? super List<? extends MyLibraryRecord.Item>> $completion) {
    final String _sql = "\n"
            + "    SELECT * FROM my_library\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ? AND series_id = ?\n"
            + "    ORDER BY vol_no, sp_number\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindString(1, userId);
    _statement.bindString(2, entryType);
    _statement.bindString(3, shopName);
    _statement.bindString(4, seriesId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyLibraryRecord.Item>>() {
      @Override
      @NonNull
      public List<MyLibraryRecord.Item> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MyLibraryRecord.Item> _result = new ArrayList<MyLibraryRecord.Item>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MyLibraryRecord.Item _item;
            _item = __entityCursorConverter_Item(_cursor);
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

  // The parameter is named seriesId but is compared with main_maker_id. Apart from that, ordering
  // and purchase handling match selectItemBySeriesKey.
  @Override
  public Object selectItemByDoujinSeriesKey(final String userId, final String entryType, final String shopName, final String seriesId, final Continuation<? super List<? extends MyLibraryRecord.Item>> $completion) {
    final String _sql = "\n"
            + "    SELECT * FROM my_library\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ? AND main_maker_id = ?\n"
            + "    ORDER BY vol_no, sp_number\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindString(1, userId);
    _statement.bindString(2, entryType);
    _statement.bindString(3, shopName);
    _statement.bindString(4, seriesId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyLibraryRecord.Item>>() {
      @Override
      @NonNull
      public List<MyLibraryRecord.Item> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MyLibraryRecord.Item> _result = new ArrayList<MyLibraryRecord.Item>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MyLibraryRecord.Item _item;
            _item = __entityCursorConverter_Item(_cursor);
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

  // Same as selectItemBySeriesKey but limited to rows with a non-empty purchase_date.
  @Override
  public Object selectPurchasedItemBySeriesKey(final String userId, final String entryType, final String shopName, final String seriesId, final Continuation<? super List<? extends MyLibraryRecord.Item>> $completion) {
    final String _sql = "\n"
            + "    SELECT * FROM my_library\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ? AND series_id = ? AND purchase_date <> ''\n"
            + "    ORDER BY vol_no, sp_number\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindString(1, userId);
    _statement.bindString(2, entryType);
    _statement.bindString(3, shopName);
    _statement.bindString(4, seriesId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyLibraryRecord.Item>>() {
      @Override
      @NonNull
      public List<MyLibraryRecord.Item> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MyLibraryRecord.Item> _result = new ArrayList<MyLibraryRecord.Item>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MyLibraryRecord.Item _item;
            _item = __entityCursorConverter_Item(_cursor);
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

  // main_maker_id version of selectPurchasedItemBySeriesKey: seriesId is matched against
  // main_maker_id and only rows with a non-empty purchase_date are returned.
  @Override
  public Object selectPurchasedDoujinItemBySeriesKey(final String userId, final String entryType, final String shopName, final String seriesId, final Continuation<? super List<? extends MyLibraryRecord.Item>> $completion) {
    final String _sql = "\n"
            + "    SELECT * FROM my_library\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ? AND main_maker_id = ? AND purchase_date <> ''\n"
            + "    ORDER BY vol_no, sp_number\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindString(1, userId);
    _statement.bindString(2, entryType);
    _statement.bindString(3, shopName);
    _statement.bindString(4, seriesId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyLibraryRecord.Item>>() {
      @Override
      @NonNull
      public List<MyLibraryRecord.Item> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MyLibraryRecord.Item> _result = new ArrayList<MyLibraryRecord.Item>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MyLibraryRecord.Item _item;
            _item = __entityCursorConverter_Item(_cursor);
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

  // Counts the purchased rows of one series_id; delete_flag is not checked. COUNT always returns
  // one row, so the result is 0 for an unknown series, not null.
  @Override
  public Object selectSeriesBookCount(final String userId, final String entryType, final String shopName, final String seriesId, final Continuation<? super Integer> $completion) {
    final String _sql = "\n"
            + "    SELECT COUNT(*) FROM my_library\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ? AND series_id = ? AND purchase_date <> ''\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindString(1, userId);
    _statement.bindString(2, entryType);
    _statement.bindString(3, shopName);
    _statement.bindString(4, seriesId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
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

  // Returns true when no purchased row of the series has finished_reading = 0. This includes a
  // series with no purchased rows at all, where COUNT is 0 and the comparison yields 1.
  @Override
  public Object selectAllFinishedReadingFlag(final String userId, final String entryType, final String shopName, final String seriesId, final Continuation<? super Boolean> $completion) {
    final String _sql = "\n"
            + "    SELECT COUNT(*) = 0 FROM my_library\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ? AND series_id = ? AND purchase_date <> '' AND finished_reading = 0\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindString(1, userId);
    _statement.bindString(2, entryType);
    _statement.bindString(3, shopName);
    _statement.bindString(4, seriesId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Boolean _item;
            final Boolean _tmpv;
            // The SQL comparison yields 1 or 0; any non-zero value becomes true. A NULL result,
            // which a comparison on COUNT cannot produce, would read as false.
            _tmpv = !_cursor.isNull(0) && _cursor.getInt(0) != 0;
            _item = _tmpv;
            _result = _item;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns true when at least one purchased row of the series is unfinished and has a NULL or
  // empty last_reading_date, the same test selectTitle uses for has_unread.
  @Override
  public Object selectUnreadItemExistFlag(final String userId, final String entryType, final String shopName, final String seriesId, final Continuation<? super Boolean> $completion) {
    final String _sql = "\n"
            + "    SELECT COUNT(*) > 0 FROM my_library\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ? AND series_id = ? AND purchase_date <> ''\n"
            + "      AND finished_reading = 0 AND IFNULL(last_reading_date, '') = ''\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindString(1, userId);
    _statement.bindString(2, entryType);
    _statement.bindString(3, shopName);
    _statement.bindString(4, seriesId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Boolean _item;
            final Boolean _tmpv;
            _tmpv = !_cursor.isNull(0) && _cursor.getInt(0) != 0;
            _item = _tmpv;
            _result = _item;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the row with the smallest vol_no strictly greater than volNo in the series, or null.
  // Example: volNo 3 with stored volumes 2, 4 and 5 returns volume 4. Rows with NULL vol_no never
  // match, since a comparison with NULL is not true, and purchase_date and delete_flag are not
  // checked.
  @Override
  public Object selectNextVolume(final String userId, final String entryType, final String shopName, final String seriesId, final int volNo, final Continuation<? super MyLibraryRecord.Item> $completion) {
    final String _sql = "\n"
            + "    SELECT * FROM my_library\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ? AND series_id = ? AND vol_no > ?\n"
            + "    ORDER BY vol_no\n"
            + "    LIMIT 1\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    _statement.bindString(1, userId);
    _statement.bindString(2, entryType);
    _statement.bindString(3, shopName);
    _statement.bindString(4, seriesId);
    // volNo is an int bound as a long, so the comparison is numeric against the integer column.
    _statement.bindLong(5, volNo);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MyLibraryRecord.Item>() {
      @Override
      @Nullable
      public MyLibraryRecord.Item call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final MyLibraryRecord.Item _result;
          if (_cursor.moveToFirst()) {
            final MyLibraryRecord.Item _item;
            _item = __entityCursorConverter_Item(_cursor);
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

  // Builds the IN list at call time, one placeholder per transType entry, so the statement text
  // changes with the list size. Only rows with a non-empty purchase_date are returned.
  @Override
  public Object selectPurchasedItemByTransType(final String userId, final List<String> transType, final Continuation<? super List<? extends MyLibraryRecord.Item>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n"
            + "    SELECT * FROM my_library\n"
            + "    WHERE user_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND purchase_date <> '' AND trans_type IN (");
    final int _inputSizeTransType = transType.size();
    // Example: transType ["a", "b"] appends "?,?", giving "IN (?,?)" and an argument count of 3.
    // An empty list appends no placeholders, and SQLite treats an empty IN list as false, so no
    // row matches.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeTransType);
    _stringBuilder.append(")\n"
            + "    ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSizeTransType;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Arguments are bound in the order the placeholders were appended: user_id at 1, then the
    // transType entries from 2 in list order.
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    _argIndex++;
    for (String _item : transType) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyLibraryRecord.Item>>() {
      @Override
      @NonNull
      public List<MyLibraryRecord.Item> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MyLibraryRecord.Item> _result = new ArrayList<MyLibraryRecord.Item>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MyLibraryRecord.Item _item;
            _item = __entityCursorConverter_Item(_cursor);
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

  // Same as selectPurchasedItemByTransType, but a row with trans_type equal to the empty string
  // also matches. With an empty transType list, SQLite treats IN () as false, so only purchased
  // rows with an empty trans_type come back.
  @Override
  public Object selectPurchasedItemByTransTypeAllowEmpty(final String userId, final List<String> transType, final Continuation<? super List<? extends MyLibraryRecord.Item>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n"
            + "    SELECT * FROM my_library\n"
            + "    WHERE user_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND purchase_date <> '' AND (trans_type IN (");
    final int _inputSizeTransType = transType.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeTransType);
    // The parentheses around the IN list and the OR keep the user_id and purchase_date conditions
    // applied to both alternatives. Without them AND would bind tighter than OR and the empty
    // trans_type rows of every user would match.
    _stringBuilder.append(") OR trans_type = '')\n"
            + "    ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSizeTransType;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    _argIndex++;
    for (String _item : transType) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyLibraryRecord.Item>>() {
      @Override
      @NonNull
      public List<MyLibraryRecord.Item> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MyLibraryRecord.Item> _result = new ArrayList<MyLibraryRecord.Item>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MyLibraryRecord.Item _item;
            _item = __entityCursorConverter_Item(_cursor);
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

  // Same as selectPurchasedItemByTransTypeAllowEmpty but without the purchase_date condition, so
  // rows with an empty purchase_date are returned too.
  @Override
  public Object selectItemByTransTypeAllowEmpty(final String userId, final List<String> transType, final Continuation<? super List<? extends MyLibraryRecord.Item>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n"
            + "    SELECT * FROM my_library\n"
            + "    WHERE user_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (trans_type IN (");
    final int _inputSizeTransType = transType.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeTransType);
    _stringBuilder.append(") OR trans_type = '')\n"
            + "    ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSizeTransType;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    _argIndex++;
    for (String _item : transType) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyLibraryRecord.Item>>() {
      @Override
      @NonNull
      public List<MyLibraryRecord.Item> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MyLibraryRecord.Item> _result = new ArrayList<MyLibraryRecord.Item>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MyLibraryRecord.Item _item;
            _item = __entityCursorConverter_Item(_cursor);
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

  // Returns each distinct non-null bookshelf_id among the purchased rows of one series_id, in no
  // fixed order. An empty list means no purchased row of that series. A single element means all
  // those rows share one shelf.
  @Override
  public Object getPurchasedItemShelfIdBySeriesKey(final String userId, final String entryType, final String shopName, final String seriesId, final Continuation<? super List<Integer>> $completion) {
    final String _sql = "\n"
            + "    SELECT DISTINCT bookshelf_id FROM my_library\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ? AND series_id = ? AND purchase_date <> '' AND bookshelf_id IS NOT NULL\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindString(1, userId);
    _statement.bindString(2, entryType);
    _statement.bindString(3, shopName);
    _statement.bindString(4, seriesId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      @NonNull
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            final Integer _tmpv;
            // The query filters bookshelf_id IS NOT NULL, so the fallback to 0 is not reached by
            // this query.
            if (_cursor.isNull(0)) {
              _tmpv = 0;
            } else {
              _tmpv = _cursor.getInt(0);
            }
            _item = _tmpv;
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

  // main_maker_id version of getPurchasedItemShelfIdBySeriesKey; seriesId is matched against
  // main_maker_id.
  @Override
  public Object getPurchasedDoujinItemShelfIdBySeriesKey(final String userId, final String entryType, final String shopName, final String seriesId, final Continuation<? super List<Integer>> $completion) {
    final String _sql = "\n"
            + "    SELECT DISTINCT bookshelf_id FROM my_library\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ? AND main_maker_id = ? AND purchase_date <> '' AND bookshelf_id IS NOT NULL\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindString(1, userId);
    _statement.bindString(2, entryType);
    _statement.bindString(3, shopName);
    _statement.bindString(4, seriesId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      @NonNull
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            final Integer _tmpv;
            if (_cursor.isNull(0)) {
              _tmpv = 0;
            } else {
              _tmpv = _cursor.getInt(0);
            }
            _item = _tmpv;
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

  // Returns each distinct non-null category_id among the purchased rows of one series_id. Rows
  // without a category are skipped by the SQL, so they add nothing to the list.
  @Override
  public Object getPurchasedItemCategoryIdBySeriesKey(final String userId, final String entryType, final String shopName, final String seriesId, final Continuation<? super List<Integer>> $completion) {
    final String _sql = "\n"
            + "    SELECT DISTINCT category_id FROM my_library\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ? AND series_id = ? AND purchase_date <> '' AND category_id IS NOT NULL\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindString(1, userId);
    _statement.bindString(2, entryType);
    _statement.bindString(3, shopName);
    _statement.bindString(4, seriesId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      @NonNull
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            final Integer _tmpv;
            if (_cursor.isNull(0)) {
              _tmpv = 0;
            } else {
              _tmpv = _cursor.getInt(0);
            }
            _item = _tmpv;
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

  // main_maker_id version of getPurchasedItemCategoryIdBySeriesKey; seriesId is matched against
  // main_maker_id.
  @Override
  public Object getPurchasedDoujinItemCategoryIdBySeriesKey(final String userId, final String entryType, final String shopName, final String seriesId, final Continuation<? super List<Integer>> $completion) {
    final String _sql = "\n"
            + "    SELECT DISTINCT category_id FROM my_library\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ? AND main_maker_id = ? AND purchase_date <> '' AND category_id IS NOT NULL\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindString(1, userId);
    _statement.bindString(2, entryType);
    _statement.bindString(3, shopName);
    _statement.bindString(4, seriesId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      @NonNull
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            final Integer _tmpv;
            if (_cursor.isNull(0)) {
              _tmpv = 0;
            } else {
              _tmpv = _cursor.getInt(0);
            }
            _item = _tmpv;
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

  // Returns up to limit of a user's purchased, not flagged deleted rows that have a reading date,
  // newest reading date first. A row with has_expire = 1 is kept only if expire_date >= date as
  // text, so date must use the same text format as expire_date. last_reading_date is sorted as
  // text too.
  @Override
  public Object selectRecent(final String userId, final String date, final int limit, final Continuation<? super List<? extends MyLibraryRecord.Item>> $completion) {
    final String _sql = "\n"
            + "    SELECT * FROM my_library\n"
            + "    WHERE user_id = ? AND purchase_date <> '' AND delete_flag = 0 AND IFNULL(last_reading_date, '') <> ''\n"
            + "      AND (has_expire = 0 OR expire_date >= ?)\n"
            + "    ORDER BY last_reading_date DESC\n"
            + "    LIMIT ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindString(1, userId);
    _statement.bindString(2, date);
    // LIMIT is bound as a parameter. A negative limit means no limit in SQLite, and 0 returns an
    // empty list.
    _statement.bindLong(3, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyLibraryRecord.Item>>() {
      @Override
      @NonNull
      public List<MyLibraryRecord.Item> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MyLibraryRecord.Item> _result = new ArrayList<MyLibraryRecord.Item>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MyLibraryRecord.Item _item;
            _item = __entityCursorConverter_Item(_cursor);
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

  // selectRecent plus two more filters: is_adult = 0 and bookshelf_id NOT IN the given list. An
  // empty avoidShelfIdList produces NOT IN (), which SQLite treats as true, so no shelf is
  // excluded.
  @Override
  public Object selectRecentExceptAdult(final String userId, final String date, final List<Integer> avoidShelfIdList, final int limit, final Continuation<? super List<? extends MyLibraryRecord.Item>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n"
            + "    SELECT * FROM my_library\n"
            + "    WHERE user_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND purchase_date <> '' AND delete_flag = 0 AND IFNULL(last_reading_date, '') <> ''\n"
            + "      AND (has_expire = 0 OR expire_date >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(")\n"
            + "      AND is_adult = 0 AND bookshelf_id NOT IN (");
    final int _inputSizeAvoidShelfIdList = avoidShelfIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeAvoidShelfIdList);
    _stringBuilder.append(")\n"
            + "    ORDER BY last_reading_date DESC\n"
            + "    LIMIT ");
    _stringBuilder.append("?");
    _stringBuilder.append("\n"
            + "    ");
    final String _sql = _stringBuilder.toString();
    // One placeholder each for user_id and date, one per avoided shelf, and one for LIMIT.
    // Example: avoidShelfIdList [3, 5] and limit 10 give 5 arguments: userId at 1, date at 2, 3 at
    // 3, 5 at 4, and 10 at 5.
    final int _argCount = 1 + 1 + _inputSizeAvoidShelfIdList + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    _argIndex++;
    _statement.bindString(_argIndex, date);
    _argIndex++;
    // Shelf ids are bound after the date and before the limit, matching where their placeholders
    // were appended. Moving the LIMIT placeholder would require moving its bind too.
    for (Integer _item : avoidShelfIdList) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyLibraryRecord.Item>>() {
      @Override
      @NonNull
      public List<MyLibraryRecord.Item> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MyLibraryRecord.Item> _result = new ArrayList<MyLibraryRecord.Item>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MyLibraryRecord.Item _item;
            _item = __entityCursorConverter_Item(_cursor);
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

  // Returns only product_id, series_id, shop_name and main_maker_id for each purchased row of the
  // user whose text columns contain searchText. It searches seven columns, so a row matching
  // several of them still appears once. The LIKE pattern is '%' || text || '%', so a % or _ inside
  // searchText also acts as a wildcard, because no ESCAPE clause is given.
  @Override
  public Object searchPurchased(final String userId, final String searchText, final Continuation<? super List<MyLibraryRecord.SearchResult>> $completion) {
    // IFNULL turns nullable columns into '' before LIKE. Without it, a NULL title_ruby would make
    // that comparison NULL, which is harmless inside the OR chain but would drop the row under any
    // stricter condition.
    final String _sql = "\n"
            + "    SELECT product_id, series_id, shop_name, main_maker_id FROM my_library\n"
            + "    WHERE user_id = ? AND purchase_date <> '' AND (\n"
            + "      title LIKE '%' || ? || '%' OR IFNULL(title_ruby, '') LIKE '%' || ? || '%'\n"
            + "      OR series_name LIKE '%' || ? || '%'\n"
            + "      OR IFNULL(main_author_name, '') LIKE '%' || ? || '%' OR IFNULL(main_author_ruby, '') LIKE '%' || ? || '%'\n"
            + "      OR main_maker_name LIKE '%' || ? || '%' OR IFNULL(main_maker_ruby, '') LIKE '%' || ? || '%')\n"
            + "    ";
    // Eight placeholders: user_id at 1, then the same searchText at 2 through 8, one for each
    // LIKE. Adding a searched column means raising the count and adding a bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    _statement.bindString(1, userId);
    _statement.bindString(2, searchText);
    _statement.bindString(3, searchText);
    _statement.bindString(4, searchText);
    _statement.bindString(5, searchText);
    _statement.bindString(6, searchText);
    _statement.bindString(7, searchText);
    _statement.bindString(8, searchText);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyLibraryRecord.SearchResult>>() {
      @Override
      @NonNull
      public List<MyLibraryRecord.SearchResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MyLibraryRecord.SearchResult> _result = new ArrayList<MyLibraryRecord.SearchResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MyLibraryRecord.SearchResult _item;
            _item = __entityCursorConverter_SearchResult(_cursor);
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

  // Returns the key columns and file_name for each of the user's rows whose trans_type is not
  // 'stream' and whose file_name is not empty. purchase_date and delete_flag are not checked, so
  // unpurchased and soft-deleted rows are included.
  @Override
  public Object selectSeriesKeyWithFileName(final String userId, final Continuation<? super List<MyLibraryRecord.SeriesKeyWithFileName>> $completion) {
    final String _sql = "\n"
            + "    SELECT user_id, entry_type, shop_name, series_id, main_maker_id, file_name FROM my_library\n"
            + "    WHERE user_id = ? AND trans_type <> 'stream' AND file_name <> ''\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, userId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyLibraryRecord.SeriesKeyWithFileName>>() {
      @Override
      @NonNull
      public List<MyLibraryRecord.SeriesKeyWithFileName> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MyLibraryRecord.SeriesKeyWithFileName> _result = new ArrayList<MyLibraryRecord.SeriesKeyWithFileName>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MyLibraryRecord.SeriesKeyWithFileName _item;
            _item = __entityCursorConverter_SeriesKeyWithFileName(_cursor);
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

  // Reads bookmark_position for one key. There is no LIMIT, so moveToFirst takes the first
  // matching row. A missing row and a NULL value both return the empty string rather than null.
  @Override
  public Object getBookmarkPosition(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final Continuation<? super String> $completion) {
    final String _sql = "\n"
            + "    SELECT bookmark_position FROM my_library\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    _statement.bindString(1, userId);
    _statement.bindString(2, entryType);
    _statement.bindString(3, shopName);
    _statement.bindString(4, productId);
    _statement.bindString(5, spNumber);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      @NonNull
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            final String _item;
            final String _tmpv;
            _tmpv = _cursor.isNull(0) ? "" : _cursor.getString(0);
            _item = _tmpv;
            _result = _item;
          } else {
            _result = "";
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads bookmark_suffix_max for one key. A missing row or a NULL value returns 0, so a caller
  // cannot tell a stored 0 from an absent row.
  @Override
  public Object getBookmarkSuffixMax(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final Continuation<? super Integer> $completion) {
    final String _sql = "\n"
            + "    SELECT bookmark_suffix_max FROM my_library\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    _statement.bindString(1, userId);
    _statement.bindString(2, entryType);
    _statement.bindString(3, shopName);
    _statement.bindString(4, productId);
    _statement.bindString(5, spNumber);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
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

  // Reads bookmark_update_flag for one key as a boolean. A missing row, a NULL and a stored 0 all
  // return false.
  @Override
  public Object getBookmarkUpdateFlag(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final Continuation<? super Boolean> $completion) {
    final String _sql = "\n"
            + "    SELECT bookmark_update_flag FROM my_library\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    _statement.bindString(1, userId);
    _statement.bindString(2, entryType);
    _statement.bindString(3, shopName);
    _statement.bindString(4, productId);
    _statement.bindString(5, spNumber);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Boolean _item;
            final Boolean _tmpv;
            _tmpv = !_cursor.isNull(0) && _cursor.getInt(0) != 0;
            _item = _tmpv;
            _result = _item;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads marker_timestamp for one key. A missing row and a NULL both return the empty string.
  @Override
  public Object getMarkerTimestamp(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final Continuation<? super String> $completion) {
    final String _sql = "\n"
            + "    SELECT marker_timestamp FROM my_library\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    _statement.bindString(1, userId);
    _statement.bindString(2, entryType);
    _statement.bindString(3, shopName);
    _statement.bindString(4, productId);
    _statement.bindString(5, spNumber);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      @NonNull
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            final String _item;
            final String _tmpv;
            _tmpv = _cursor.isNull(0) ? "" : _cursor.getString(0);
            _item = _tmpv;
            _result = _item;
          } else {
            _result = "";
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads marker_update_flag for one key. A missing row, NULL and 0 all return false, as in
  // getBookmarkUpdateFlag.
  @Override
  public Object getMarkerUpdateFlag(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final Continuation<? super Boolean> $completion) {
    final String _sql = "\n"
            + "    SELECT marker_update_flag FROM my_library\n"
            + "    WHERE user_id = ? AND entry_type = ? AND shop_name = ?\n"
            + "      AND product_id = ? AND sp_number = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    _statement.bindString(1, userId);
    _statement.bindString(2, entryType);
    _statement.bindString(3, shopName);
    _statement.bindString(4, productId);
    _statement.bindString(5, spNumber);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Boolean _item;
            final Boolean _tmpv;
            _tmpv = !_cursor.isNull(0) && _cursor.getInt(0) != 0;
            _item = _tmpv;
            _result = _item;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Inserts one record inside its own transaction. The true argument makes CoroutinesRoom run the
  // block as a write. If the insert throws, setTransactionSuccessful is skipped and endTransaction
  // rolls it back.
  @Override
  public Object insert(final MyLibraryRecord record, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMyLibraryRecord.insert(record);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts a list of records in a single transaction. One row rejected by OR ABORT throws out of
  // the adapter, and endTransaction then rolls back every row of the list, including those already
  // inserted.
  @Override
  public Object insert(final List<MyLibraryRecord> records, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMyLibraryRecord.insert(records);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overwrites the row with the record's key with every field of the record, in a transaction. The
  // number of rows changed is discarded, so updating a key that has no row completes silently.
  @Override
  public Object update(final MyLibraryRecord record, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMyLibraryRecord.handle(record);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Updates each record of the list in turn inside one transaction. A failure on any of them rolls
  // back the earlier ones too.
  @Override
  public Object update(final List<MyLibraryRecord> records, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMyLibraryRecord.handleMultiple(records);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes the row or rows matching the five key columns and returns how many were removed, 0
  // when nothing matched.
  @Override
  public Object deleteByPrimaryKey(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // The statement is acquired and bound before the transaction starts. The outer finally
        // releases it whether the delete succeeds or throws, so the next caller can reuse the
        // compiled statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPrimaryKey.acquire();
        _stmt.bindString(1, userId);
        _stmt.bindString(2, entryType);
        _stmt.bindString(3, shopName);
        _stmt.bindString(4, productId);
        _stmt.bindString(5, spNumber);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows the statement changed. It is returned
            // only after setTransactionSuccessful, so a caller never sees a count for a
            // rolled-back change.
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

  // Deletes all of one user's rows and returns how many went. The nesting of release around the
  // transaction matches deleteByPrimaryKey.
  @Override
  public Object deleteItemsByUserId(final String userId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemsByUserId.acquire();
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
          __preparedStmtOfDeleteItemsByUserId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes the rows of one series_id with an empty purchase_date for the user, returning the
  // count. Rows of the series that carry a purchase_date are untouched.
  @Override
  public Object deleteBookNotPurchasedItems(final String userId, final String seriesId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookNotPurchasedItems.acquire();
        _stmt.bindString(1, userId);
        _stmt.bindString(2, seriesId);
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
          __preparedStmtOfDeleteBookNotPurchasedItems.release(_stmt);
        }
      }
    }, $completion);
  }

  // The seriesId parameter is bound to the main_maker_id placeholder. Only rows with an empty
  // purchase_date are deleted.
  @Override
  public Object deleteDoujinNotPurchasedItems(final String userId, final String seriesId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDoujinNotPurchasedItems.acquire();
        _stmt.bindString(1, userId);
        _stmt.bindString(2, seriesId);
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
          __preparedStmtOfDeleteDoujinNotPurchasedItems.release(_stmt);
        }
      }
    }, $completion);
  }

  // Stores contentReplacement as 1 or 0 on one row and returns the number of rows changed, 0 when
  // the key matches nothing.
  @Override
  public Object updateContentReplacement(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final boolean contentReplacement, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateContentReplacement.acquire();
        _stmt.bindLong(1, contentReplacement ? 1L : 0L);
        _stmt.bindString(2, userId);
        _stmt.bindString(3, entryType);
        _stmt.bindString(4, shopName);
        _stmt.bindString(5, productId);
        _stmt.bindString(6, spNumber);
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
          __preparedStmtOfUpdateContentReplacement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Stores the long dlFileSize in dlfile_size for one row. file_size is not touched.
  @Override
  public Object updateDlFileSize(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final long dlFileSize, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDlFileSize.acquire();
        _stmt.bindLong(1, dlFileSize);
        _stmt.bindString(2, userId);
        _stmt.bindString(3, entryType);
        _stmt.bindString(4, shopName);
        _stmt.bindString(5, productId);
        _stmt.bindString(6, spNumber);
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
          __preparedStmtOfUpdateDlFileSize.release(_stmt);
        }
      }
    }, $completion);
  }

  // Writes finished_reading alone. last_reading_date and the page columns keep their values,
  // unlike updateToUnread, which clears them as well.
  @Override
  public Object updateFinishedReading(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final boolean isReadingFinished, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFinishedReading.acquire();
        _stmt.bindLong(1, isReadingFinished ? 1L : 0L);
        _stmt.bindString(2, userId);
        _stmt.bindString(3, entryType);
        _stmt.bindString(4, shopName);
        _stmt.bindString(5, productId);
        _stmt.bindString(6, spNumber);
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
          __preparedStmtOfUpdateFinishedReading.release(_stmt);
        }
      }
    }, $completion);
  }

  // lastReadingDate goes through bindString with no null branch. Clearing the date is left to
  // updateToUnread, resetReadingStatusAll or updateRestoredState, which can write NULL.
  @Override
  public Object updateLastReadingDate(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final String lastReadingDate, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastReadingDate.acquire();
        _stmt.bindString(1, lastReadingDate);
        _stmt.bindString(2, userId);
        _stmt.bindString(3, entryType);
        _stmt.bindString(4, shopName);
        _stmt.bindString(5, productId);
        _stmt.bindString(6, spNumber);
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
          __preparedStmtOfUpdateLastReadingDate.release(_stmt);
        }
      }
    }, $completion);
  }

  // pageNow is written to current_page_index and pageLast to number_of_pages. No check ties them
  // together, so a caller must keep pageNow within range itself.
  @Override
  public Object updatePages(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final int pageNow, final int pageLast, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePages.acquire();
        _stmt.bindLong(1, pageNow);
        _stmt.bindLong(2, pageLast);
        _stmt.bindString(3, userId);
        _stmt.bindString(4, entryType);
        _stmt.bindString(5, shopName);
        _stmt.bindString(6, productId);
        _stmt.bindString(7, spNumber);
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
          __preparedStmtOfUpdatePages.release(_stmt);
        }
      }
    }, $completion);
  }

  // Writes the four URL-related columns of one row. Either detail URL may be passed as null and is
  // then stored as NULL; has_tachiyomi is stored as 0/1.
  @Override
  public Object updateUrl(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final String detailUrl, final String detailUrlForNext, final boolean hasTachiyomi, final String tachiyomiUrl, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUrl.acquire();
        if (detailUrl == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, detailUrl);
        }
        if (detailUrlForNext == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, detailUrlForNext);
        }
        _stmt.bindLong(3, hasTachiyomi ? 1L : 0L);
        _stmt.bindString(4, tachiyomiUrl);
        _stmt.bindString(5, userId);
        _stmt.bindString(6, entryType);
        _stmt.bindString(7, shopName);
        _stmt.bindString(8, productId);
        _stmt.bindString(9, spNumber);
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
          __preparedStmtOfUpdateUrl.release(_stmt);
        }
      }
    }, $completion);
  }

  // Rewrites the seventeen descriptive columns of one row and returns the count of rows changed.
  // The nullable parameters each get a bindNull branch; the others are bound directly.
  @Override
  public Object updateSeriesState(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final String seriesId, final String seriesName, final String title, final String mainAuthorId, final String mainAuthorName, final String mainAuthorRuby, final String mainMakerId, final String mainMakerName, final String mainMakerRuby, final Integer volNo, final String imageSrc, final String detailUrl, final String detailUrlForNext, final String productPageBegin, final String playBegin, final boolean isHasTachiyomi, final String tachiyomiUrl, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // Binds 1 to 17 follow the SET order of the statement, and 18 to 22 carry the key. volNo
        // is an object Integer, so it is checked for null before being unboxed into bindLong.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSeriesState.acquire();
        _stmt.bindString(1, seriesId);
        _stmt.bindString(2, seriesName);
        _stmt.bindString(3, title);
        if (mainAuthorId == null) {
          _stmt.bindNull(4);
        } else {
          _stmt.bindString(4, mainAuthorId);
        }
        if (mainAuthorName == null) {
          _stmt.bindNull(5);
        } else {
          _stmt.bindString(5, mainAuthorName);
        }
        if (mainAuthorRuby == null) {
          _stmt.bindNull(6);
        } else {
          _stmt.bindString(6, mainAuthorRuby);
        }
        _stmt.bindString(7, mainMakerId);
        _stmt.bindString(8, mainMakerName);
        if (mainMakerRuby == null) {
          _stmt.bindNull(9);
        } else {
          _stmt.bindString(9, mainMakerRuby);
        }
        if (volNo == null) {
          _stmt.bindNull(10);
        } else {
          _stmt.bindLong(10, volNo);
        }
        _stmt.bindString(11, imageSrc);
        if (detailUrl == null) {
          _stmt.bindNull(12);
        } else {
          _stmt.bindString(12, detailUrl);
        }
        if (detailUrlForNext == null) {
          _stmt.bindNull(13);
        } else {
          _stmt.bindString(13, detailUrlForNext);
        }
        if (productPageBegin == null) {
          _stmt.bindNull(14);
        } else {
          _stmt.bindString(14, productPageBegin);
        }
        _stmt.bindString(15, playBegin);
        _stmt.bindLong(16, isHasTachiyomi ? 1L : 0L);
        _stmt.bindString(17, tachiyomiUrl);
        _stmt.bindString(18, userId);
        _stmt.bindString(19, entryType);
        _stmt.bindString(20, shopName);
        _stmt.bindString(21, productId);
        _stmt.bindString(22, spNumber);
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
          __preparedStmtOfUpdateSeriesState.release(_stmt);
        }
      }
    }, $completion);
  }

  // Writes position, suffix max and timestamp for one row in one statement, so they never disagree
  // after a successful call.
  @Override
  public Object updateBookmark(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final String bookmarkPosition, final int bookmarkSuffixMax, final String bookmarkTimestamp, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmark.acquire();
        _stmt.bindString(1, bookmarkPosition);
        _stmt.bindLong(2, bookmarkSuffixMax);
        _stmt.bindString(3, bookmarkTimestamp);
        _stmt.bindString(4, userId);
        _stmt.bindString(5, entryType);
        _stmt.bindString(6, shopName);
        _stmt.bindString(7, productId);
        _stmt.bindString(8, spNumber);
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
          __preparedStmtOfUpdateBookmark.release(_stmt);
        }
      }
    }, $completion);
  }

  // Changes only bookmark_position. bookmark_timestamp keeps its previous value.
  @Override
  public Object updateBookmarkPosition(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final String bookmarkPosition, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmarkPosition.acquire();
        _stmt.bindString(1, bookmarkPosition);
        _stmt.bindString(2, userId);
        _stmt.bindString(3, entryType);
        _stmt.bindString(4, shopName);
        _stmt.bindString(5, productId);
        _stmt.bindString(6, spNumber);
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
          __preparedStmtOfUpdateBookmarkPosition.release(_stmt);
        }
      }
    }, $completion);
  }

  // Changes only bookmark_suffix_max; the position and the timestamp are left as they were.
  @Override
  public Object updateBookmarkSuffixMax(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final int bookmarkSuffixMax, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmarkSuffixMax.acquire();
        _stmt.bindLong(1, bookmarkSuffixMax);
        _stmt.bindString(2, userId);
        _stmt.bindString(3, entryType);
        _stmt.bindString(4, shopName);
        _stmt.bindString(5, productId);
        _stmt.bindString(6, spNumber);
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
          __preparedStmtOfUpdateBookmarkSuffixMax.release(_stmt);
        }
      }
    }, $completion);
  }

  // Stores the boolean flag as 1 or 0 in bookmark_update_flag. getBookmarkUpdateFlag reads it back
  // as non-zero equals true.
  @Override
  public Object updateBookmarkUpdateFlag(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final boolean flag, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmarkUpdateFlag.acquire();
        _stmt.bindLong(1, flag ? 1L : 0L);
        _stmt.bindString(2, userId);
        _stmt.bindString(3, entryType);
        _stmt.bindString(4, shopName);
        _stmt.bindString(5, productId);
        _stmt.bindString(6, spNumber);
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
          __preparedStmtOfUpdateBookmarkUpdateFlag.release(_stmt);
        }
      }
    }, $completion);
  }

  // Changes only marker_timestamp, read back by getMarkerTimestamp.
  @Override
  public Object updateMarkerTimestamp(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final String timestamp, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMarkerTimestamp.acquire();
        _stmt.bindString(1, timestamp);
        _stmt.bindString(2, userId);
        _stmt.bindString(3, entryType);
        _stmt.bindString(4, shopName);
        _stmt.bindString(5, productId);
        _stmt.bindString(6, spNumber);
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
          __preparedStmtOfUpdateMarkerTimestamp.release(_stmt);
        }
      }
    }, $completion);
  }

  // Stores the flag as 1 or 0 in marker_update_flag; getMarkerUpdateFlag reads it back.
  @Override
  public Object updateMarkerUpdateFlag(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final boolean flag, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMarkerUpdateFlag.acquire();
        _stmt.bindLong(1, flag ? 1L : 0L);
        _stmt.bindString(2, userId);
        _stmt.bindString(3, entryType);
        _stmt.bindString(4, shopName);
        _stmt.bindString(5, productId);
        _stmt.bindString(6, spNumber);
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
          __preparedStmtOfUpdateMarkerUpdateFlag.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets delete_flag on one row without removing it, so countDeletedItem and countPurchasedItem
  // change while the row's reading and shelf state remain.
  @Override
  public Object updateDeleteFlagByPrimaryKey(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final boolean deleteFlag, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeleteFlagByPrimaryKey.acquire();
        _stmt.bindLong(1, deleteFlag ? 1L : 0L);
        _stmt.bindString(2, userId);
        _stmt.bindString(3, entryType);
        _stmt.bindString(4, shopName);
        _stmt.bindString(5, productId);
        _stmt.bindString(6, spNumber);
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
          __preparedStmtOfUpdateDeleteFlagByPrimaryKey.release(_stmt);
        }
      }
    }, $completion);
  }

  // Moves one row to shelfId and returns the count of rows changed.
  @Override
  public Object updateShelfIdByPrimaryKey(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final int shelfId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShelfIdByPrimaryKey.acquire();
        _stmt.bindLong(1, shelfId);
        _stmt.bindString(2, userId);
        _stmt.bindString(3, entryType);
        _stmt.bindString(4, shopName);
        _stmt.bindString(5, productId);
        _stmt.bindString(6, spNumber);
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
          __preparedStmtOfUpdateShelfIdByPrimaryKey.release(_stmt);
        }
      }
    }, $completion);
  }

  // No value arguments: the new values are literals in the SQL, so only the five key placeholders
  // are bound, at 1 to 5.
  @Override
  public Object updateToUnread(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateToUnread.acquire();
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
          __preparedStmtOfUpdateToUnread.release(_stmt);
        }
      }
    }, $completion);
  }

  // Binds only the key. After this call both page columns of the matched row are 0.
  @Override
  public Object resetReadingStatus(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetReadingStatus.acquire();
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
          __preparedStmtOfResetReadingStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  // Binds only the key; the four reading columns are reset by literals in the SQL.
  @Override
  public Object resetReadingStatusAll(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetReadingStatusAll.acquire();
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
          __preparedStmtOfResetReadingStatusAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Writes the six restored values and returns the count. lastReadingDate may be null and is then
  // stored as NULL, which every reading-date test here treats like no date.
  @Override
  public Object updateRestoredState(final String userId, final String entryType, final String shopName, final String productId, final String spNumber, final int shelfId, final int numberOfPages, final int currentPageIndex, final boolean finishedReading, final boolean deleteFlag, final String lastReadingDate, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRestoredState.acquire();
        _stmt.bindLong(1, shelfId);
        _stmt.bindLong(2, numberOfPages);
        _stmt.bindLong(3, currentPageIndex);
        _stmt.bindLong(4, finishedReading ? 1L : 0L);
        _stmt.bindLong(5, deleteFlag ? 1L : 0L);
        if (lastReadingDate == null) {
          _stmt.bindNull(6);
        } else {
          _stmt.bindString(6, lastReadingDate);
        }
        _stmt.bindString(7, userId);
        _stmt.bindString(8, entryType);
        _stmt.bindString(9, shopName);
        _stmt.bindString(10, productId);
        _stmt.bindString(11, spNumber);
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
          __preparedStmtOfUpdateRestoredState.release(_stmt);
        }
      }
    }, $completion);
  }

  // Moves every row of the series_id to shelfId, purchased or not, and returns how many rows
  // moved.
  @Override
  public Object updateShelfIdBySeriesKey(final String userId, final String entryType, final String shopName, final String seriesId, final int shelfId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShelfIdBySeriesKey.acquire();
        _stmt.bindLong(1, shelfId);
        _stmt.bindString(2, userId);
        _stmt.bindString(3, entryType);
        _stmt.bindString(4, shopName);
        _stmt.bindString(5, seriesId);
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
          __preparedStmtOfUpdateShelfIdBySeriesKey.release(_stmt);
        }
      }
    }, $completion);
  }

  // Same as updateShelfIdBySeriesKey, but the seriesId parameter is bound to the main_maker_id
  // placeholder.
  @Override
  public Object updateShelfIdByDoujinSeriesKey(final String userId, final String entryType, final String shopName, final String seriesId, final int shelfId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShelfIdByDoujinSeriesKey.acquire();
        _stmt.bindLong(1, shelfId);
        _stmt.bindString(2, userId);
        _stmt.bindString(3, entryType);
        _stmt.bindString(4, shopName);
        _stmt.bindString(5, seriesId);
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
          __preparedStmtOfUpdateShelfIdByDoujinSeriesKey.release(_stmt);
        }
      }
    }, $completion);
  }

  // Moves all of the user's rows to nextShelfId. The return value counts every row of the user,
  // including rows already on that shelf.
  @Override
  public Object updateShelfIdByUserId(final String userId, final int nextShelfId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShelfIdByUserId.acquire();
        _stmt.bindLong(1, nextShelfId);
        _stmt.bindString(2, userId);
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
          __preparedStmtOfUpdateShelfIdByUserId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Runs the MyLibraryDao default body for the item list inside withTransaction. Every write that
  // body makes commits together, or rolls back together if it throws. The remaining list methods
  // below follow the same pattern.
  @Override
  public Object deleteItemsByPrimaryKey(final List<MyLibraryItem> items, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MyLibraryDao.super.deleteItemsByPrimaryKey(items, __cont), $completion);
  }

  // The default body receives deleteFlag unchanged and runs entirely inside one transaction, so a
  // failure partway leaves no item changed.
  @Override
  public Object updateDeleteFlag(final List<MyLibraryItem> items, final boolean deleteFlag, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MyLibraryDao.super.updateDeleteFlag(items, deleteFlag, __cont), $completion);
  }

  // Wraps the default body in one transaction, so either all of the listed items end up changed or
  // none do.
  @Override
  public Object updateToFinishedReadingByManual(final List<MyLibraryItem> items, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MyLibraryDao.super.updateToFinishedReadingByManual(items, __cont), $completion);
  }

  // Same transactional wrapping for the default unread body over the list.
  @Override
  public Object updateToUnreadByManual(final List<MyLibraryItem> items, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MyLibraryDao.super.updateToUnreadByManual(items, __cont), $completion);
  }

  // Same transactional wrapping for the default reset body over the list.
  @Override
  public Object updateToResetReadingStatus(final List<MyLibraryItem> items, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MyLibraryDao.super.updateToResetReadingStatus(items, __cont), $completion);
  }

  // Same transactional wrapping for the default full-reset body over the list.
  @Override
  public Object updateToResetReadingStatusAll(final List<MyLibraryItem> items, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MyLibraryDao.super.updateToResetReadingStatusAll(items, __cont), $completion);
  }

  // Same transactional wrapping for the default restore body over the list.
  @Override
  public Object updateRestored(final List<MyLibraryItem> items, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MyLibraryDao.super.updateRestored(items, __cont), $completion);
  }

  // Same transactional wrapping; shelfId is passed through unchanged to the default body.
  @Override
  public Object updateShelfId(final List<MyLibraryItem> items, final int shelfId, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MyLibraryDao.super.updateShelfId(items, shelfId, __cont), $completion);
  }

  // Overload taking key lists instead of items. Both lists are handed to the default body in one
  // transaction, so the row-key and series-key shelf moves commit together.
  @Override
  public Object updateShelfId(final List<PrimaryKey> primaryKeyList, final List<SeriesKey> seriesKeyList, final int shelfId, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MyLibraryDao.super.updateShelfId(primaryKeyList, seriesKeyList, shelfId, __cont), $completion);
  }

  // Builds an Item from the cursor's current row, reading 49 columns by name.
  // getColumnIndexOrThrow throws if a column is absent, so any query passed here must select all
  // 49, as SELECT * does. The bookmark and marker columns are not read. Indexes are looked up
  // again for every row.
  private MyLibraryRecord.Item __entityCursorConverter_Item(@NonNull final Cursor _cursor) {
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_type");
    final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_name");
    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
    final int _cursorIndexOfSpNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sp_number");
    final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
    final int _cursorIndexOfSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "series_name");
    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
    final int _cursorIndexOfCategoryKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_key_name");
    final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
    final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "is_adult");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfTitleRuby = CursorUtil.getColumnIndexOrThrow(_cursor, "title_ruby");
    final int _cursorIndexOfMainAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "main_author_name");
    final int _cursorIndexOfMainAuthorRuby = CursorUtil.getColumnIndexOrThrow(_cursor, "main_author_ruby");
    final int _cursorIndexOfVolNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vol_no");
    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
    final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
    final int _cursorIndexOfDlFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "dlfile_type");
    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
    final int _cursorIndexOfDlfFleSize = CursorUtil.getColumnIndexOrThrow(_cursor, "dlfile_size");
    final int _cursorIndexOfImageSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "image_src");
    final int _cursorIndexOfDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookdetail_url");
    final int _cursorIndexOfHasExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "has_expire");
    final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_date");
    final int _cursorIndexOfLicenseExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "license_expire");
    final int _cursorIndexOfPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_date");
    final int _cursorIndexOfNumberOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_pages");
    final int _cursorIndexOfCurrentPageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "current_page_index");
    final int _cursorIndexOfLastReadingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_reading_date");
    final int _cursorIndexOfFinishedReading = CursorUtil.getColumnIndexOrThrow(_cursor, "finished_reading");
    final int _cursorIndexOfContentReplacement = CursorUtil.getColumnIndexOrThrow(_cursor, "content_replacement");
    final int _cursorIndexOfBookshelfId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookshelf_id");
    final int _cursorIndexOfTransType = CursorUtil.getColumnIndexOrThrow(_cursor, "trans_type");
    final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_type");
    final int _cursorIndexOfPaidTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_title");
    final int _cursorIndexOfPaidImageSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_image_src");
    final int _cursorIndexOfPaidUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_url");
    final int _cursorIndexOfPaidLatestNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_latest_number");
    final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_flag");
    final int _cursorIndexOfDetailUrlForNext = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_url_for_next");
    final int _cursorIndexOfHasTachiyomi = CursorUtil.getColumnIndexOrThrow(_cursor, "has_tachiyomi");
    final int _cursorIndexOfTachiyomiUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tachiyomi_url");
    final int _cursorIndexOfMainAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "main_author_id");
    final int _cursorIndexOfMainMakerId = CursorUtil.getColumnIndexOrThrow(_cursor, "main_maker_id");
    final int _cursorIndexOfMainMakerName = CursorUtil.getColumnIndexOrThrow(_cursor, "main_maker_name");
    final int _cursorIndexOfMainMakerRuby = CursorUtil.getColumnIndexOrThrow(_cursor, "main_maker_ruby");
    final int _cursorIndexOfProductPageBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "product_page_begin");
    final int _cursorIndexOfPlayBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "play_begin");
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
    final String _tmpSeriesName;
    _tmpSeriesName = _cursor.getString(_cursorIndexOfSeriesName);
    final Integer _tmpCategoryId;
    // Nullable integer columns are checked with isNull first and become a null Integer. getInt
    // alone would not return null for a NULL value.
    if (_cursor.isNull(_cursorIndexOfCategoryId)) {
      _tmpCategoryId = null;
    } else {
      _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
    }
    final String _tmpCategoryKeyName;
    _tmpCategoryKeyName = _cursor.getString(_cursorIndexOfCategoryKeyName);
    final String _tmpCategoryName;
    _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
    final boolean _tmpIsAdult;
    final int _tmp__tmpIsAdult;
    // is_adult is read as an int with no null check and becomes true for any non-zero value. The
    // other boolean columns below follow the same rule.
    _tmp__tmpIsAdult = _cursor.getInt(_cursorIndexOfIsAdult);
    _tmpIsAdult = _tmp__tmpIsAdult != 0;
    final String _tmpTitle;
    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
    final String _tmpTitleRuby;
    if (_cursor.isNull(_cursorIndexOfTitleRuby)) {
      _tmpTitleRuby = null;
    } else {
      _tmpTitleRuby = _cursor.getString(_cursorIndexOfTitleRuby);
    }
    final String _tmpMainAuthorName;
    if (_cursor.isNull(_cursorIndexOfMainAuthorName)) {
      _tmpMainAuthorName = null;
    } else {
      _tmpMainAuthorName = _cursor.getString(_cursorIndexOfMainAuthorName);
    }
    final String _tmpMainAuthorRuby;
    if (_cursor.isNull(_cursorIndexOfMainAuthorRuby)) {
      _tmpMainAuthorRuby = null;
    } else {
      _tmpMainAuthorRuby = _cursor.getString(_cursorIndexOfMainAuthorRuby);
    }
    final Integer _tmpVolNo;
    if (_cursor.isNull(_cursorIndexOfVolNo)) {
      _tmpVolNo = null;
    } else {
      _tmpVolNo = _cursor.getInt(_cursorIndexOfVolNo);
    }
    final String _tmpFileName;
    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
    final String _tmpFileType;
    _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
    final String _tmpDlFileType;
    _tmpDlFileType = _cursor.getString(_cursorIndexOfDlFileType);
    final String _tmpFileSize;
    _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
    final long _tmpDlfFleSize;
    // dlfile_size is read with getLong to match the bindLong used when writing it, so large sizes
    // are not truncated to int.
    _tmpDlfFleSize = _cursor.getLong(_cursorIndexOfDlfFleSize);
    final String _tmpImageSrc;
    _tmpImageSrc = _cursor.getString(_cursorIndexOfImageSrc);
    final String _tmpDetailUrl;
    if (_cursor.isNull(_cursorIndexOfDetailUrl)) {
      _tmpDetailUrl = null;
    } else {
      _tmpDetailUrl = _cursor.getString(_cursorIndexOfDetailUrl);
    }
    final boolean _tmpHasExpire;
    final int _tmp__tmpHasExpire;
    _tmp__tmpHasExpire = _cursor.getInt(_cursorIndexOfHasExpire);
    _tmpHasExpire = _tmp__tmpHasExpire != 0;
    final String _tmpExpireDate;
    _tmpExpireDate = _cursor.getString(_cursorIndexOfExpireDate);
    final String _tmpLicenseExpire;
    _tmpLicenseExpire = _cursor.getString(_cursorIndexOfLicenseExpire);
    final String _tmpPurchaseDate;
    _tmpPurchaseDate = _cursor.getString(_cursorIndexOfPurchaseDate);
    final int _tmpNumberOfPages;
    _tmpNumberOfPages = _cursor.getInt(_cursorIndexOfNumberOfPages);
    final int _tmpCurrentPageIndex;
    _tmpCurrentPageIndex = _cursor.getInt(_cursorIndexOfCurrentPageIndex);
    final String _tmpLastReadingDate;
    if (_cursor.isNull(_cursorIndexOfLastReadingDate)) {
      _tmpLastReadingDate = null;
    } else {
      _tmpLastReadingDate = _cursor.getString(_cursorIndexOfLastReadingDate);
    }
    final boolean _tmpFinishedReading;
    final int _tmp__tmpFinishedReading;
    _tmp__tmpFinishedReading = _cursor.getInt(_cursorIndexOfFinishedReading);
    _tmpFinishedReading = _tmp__tmpFinishedReading != 0;
    final boolean _tmpContentReplacement;
    final int _tmp__tmpContentReplacement;
    _tmp__tmpContentReplacement = _cursor.getInt(_cursorIndexOfContentReplacement);
    _tmpContentReplacement = _tmp__tmpContentReplacement != 0;
    final int _tmpBookshelfId;
    _tmpBookshelfId = _cursor.getInt(_cursorIndexOfBookshelfId);
    final String _tmpTransType;
    _tmpTransType = _cursor.getString(_cursorIndexOfTransType);
    final String _tmpPaidType;
    if (_cursor.isNull(_cursorIndexOfPaidType)) {
      _tmpPaidType = null;
    } else {
      _tmpPaidType = _cursor.getString(_cursorIndexOfPaidType);
    }
    final String _tmpPaidTitle;
    if (_cursor.isNull(_cursorIndexOfPaidTitle)) {
      _tmpPaidTitle = null;
    } else {
      _tmpPaidTitle = _cursor.getString(_cursorIndexOfPaidTitle);
    }
    final String _tmpPaidImageSrc;
    if (_cursor.isNull(_cursorIndexOfPaidImageSrc)) {
      _tmpPaidImageSrc = null;
    } else {
      _tmpPaidImageSrc = _cursor.getString(_cursorIndexOfPaidImageSrc);
    }
    final String _tmpPaidUrl;
    if (_cursor.isNull(_cursorIndexOfPaidUrl)) {
      _tmpPaidUrl = null;
    } else {
      _tmpPaidUrl = _cursor.getString(_cursorIndexOfPaidUrl);
    }
    final String _tmpPaidLatestNumber;
    if (_cursor.isNull(_cursorIndexOfPaidLatestNumber)) {
      _tmpPaidLatestNumber = null;
    } else {
      _tmpPaidLatestNumber = _cursor.getString(_cursorIndexOfPaidLatestNumber);
    }
    final boolean _tmpDeleteFlag;
    final int _tmp__tmpDeleteFlag;
    _tmp__tmpDeleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
    _tmpDeleteFlag = _tmp__tmpDeleteFlag != 0;
    final String _tmpDetailUrlForNext;
    if (_cursor.isNull(_cursorIndexOfDetailUrlForNext)) {
      _tmpDetailUrlForNext = null;
    } else {
      _tmpDetailUrlForNext = _cursor.getString(_cursorIndexOfDetailUrlForNext);
    }
    final boolean _tmpHasTachiyomi;
    final int _tmp__tmpHasTachiyomi;
    _tmp__tmpHasTachiyomi = _cursor.getInt(_cursorIndexOfHasTachiyomi);
    _tmpHasTachiyomi = _tmp__tmpHasTachiyomi != 0;
    final String _tmpTachiyomiUrl;
    _tmpTachiyomiUrl = _cursor.getString(_cursorIndexOfTachiyomiUrl);
    final String _tmpMainAuthorId;
    if (_cursor.isNull(_cursorIndexOfMainAuthorId)) {
      _tmpMainAuthorId = null;
    } else {
      _tmpMainAuthorId = _cursor.getString(_cursorIndexOfMainAuthorId);
    }
    final String _tmpMainMakerId;
    _tmpMainMakerId = _cursor.getString(_cursorIndexOfMainMakerId);
    final String _tmpMainMakerName;
    _tmpMainMakerName = _cursor.getString(_cursorIndexOfMainMakerName);
    final String _tmpMainMakerRuby;
    if (_cursor.isNull(_cursorIndexOfMainMakerRuby)) {
      _tmpMainMakerRuby = null;
    } else {
      _tmpMainMakerRuby = _cursor.getString(_cursorIndexOfMainMakerRuby);
    }
    final String _tmpProductPageBegin;
    if (_cursor.isNull(_cursorIndexOfProductPageBegin)) {
      _tmpProductPageBegin = null;
    } else {
      _tmpProductPageBegin = _cursor.getString(_cursorIndexOfProductPageBegin);
    }
    final String _tmpPlayBegin;
    _tmpPlayBegin = _cursor.getString(_cursorIndexOfPlayBegin);
    // Arguments follow the Item constructor's parameter order, which is the table's column order
    // without the six bookmark and marker columns. A new Item field needs a matching read and
    // argument at the same position.
    return new MyLibraryRecord.Item(_tmpUserId, _tmpEntryType, _tmpShopName, _tmpProductId, _tmpSpNumber, _tmpSeriesId, _tmpSeriesName, _tmpCategoryId, _tmpCategoryKeyName, _tmpCategoryName, _tmpIsAdult, _tmpTitle, _tmpTitleRuby, _tmpMainAuthorName, _tmpMainAuthorRuby, _tmpVolNo, _tmpFileName, _tmpFileType, _tmpDlFileType, _tmpFileSize, _tmpDlfFleSize, _tmpImageSrc, _tmpDetailUrl, _tmpHasExpire, _tmpExpireDate, _tmpLicenseExpire, _tmpPurchaseDate, _tmpNumberOfPages, _tmpCurrentPageIndex, _tmpLastReadingDate, _tmpFinishedReading, _tmpContentReplacement, _tmpBookshelfId, _tmpTransType, _tmpPaidType, _tmpPaidTitle, _tmpPaidImageSrc, _tmpPaidUrl, _tmpPaidLatestNumber, _tmpDeleteFlag, _tmpDetailUrlForNext, _tmpHasTachiyomi, _tmpTachiyomiUrl, _tmpMainAuthorId, _tmpMainMakerId, _tmpMainMakerName, _tmpMainMakerRuby, _tmpProductPageBegin, _tmpPlayBegin);
  }

  // Same 49 reads as the Item converter, plus the five aggregate columns that only selectTitle
  // produces. Calling it on any other query's cursor throws when the first alias is looked up.
  private MyLibraryRecord.ItemWithMaxLastReadingDate __entityCursorConverter_ItemWithMaxLastReadingDate(@NonNull final Cursor _cursor) {
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_type");
    final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_name");
    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
    final int _cursorIndexOfSpNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sp_number");
    final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
    final int _cursorIndexOfSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "series_name");
    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
    final int _cursorIndexOfCategoryKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_key_name");
    final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
    final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "is_adult");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfTitleRuby = CursorUtil.getColumnIndexOrThrow(_cursor, "title_ruby");
    final int _cursorIndexOfMainAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "main_author_name");
    final int _cursorIndexOfMainAuthorRuby = CursorUtil.getColumnIndexOrThrow(_cursor, "main_author_ruby");
    final int _cursorIndexOfVolNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vol_no");
    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
    final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
    final int _cursorIndexOfDlFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "dlfile_type");
    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
    final int _cursorIndexOfDlfFleSize = CursorUtil.getColumnIndexOrThrow(_cursor, "dlfile_size");
    final int _cursorIndexOfImageSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "image_src");
    final int _cursorIndexOfDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookdetail_url");
    final int _cursorIndexOfHasExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "has_expire");
    final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_date");
    final int _cursorIndexOfLicenseExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "license_expire");
    final int _cursorIndexOfPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_date");
    final int _cursorIndexOfNumberOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_pages");
    final int _cursorIndexOfCurrentPageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "current_page_index");
    final int _cursorIndexOfLastReadingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_reading_date");
    final int _cursorIndexOfFinishedReading = CursorUtil.getColumnIndexOrThrow(_cursor, "finished_reading");
    final int _cursorIndexOfContentReplacement = CursorUtil.getColumnIndexOrThrow(_cursor, "content_replacement");
    final int _cursorIndexOfBookshelfId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookshelf_id");
    final int _cursorIndexOfTransType = CursorUtil.getColumnIndexOrThrow(_cursor, "trans_type");
    final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_type");
    final int _cursorIndexOfPaidTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_title");
    final int _cursorIndexOfPaidImageSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_image_src");
    final int _cursorIndexOfPaidUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_url");
    final int _cursorIndexOfPaidLatestNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_latest_number");
    final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_flag");
    final int _cursorIndexOfDetailUrlForNext = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_url_for_next");
    final int _cursorIndexOfHasTachiyomi = CursorUtil.getColumnIndexOrThrow(_cursor, "has_tachiyomi");
    final int _cursorIndexOfTachiyomiUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tachiyomi_url");
    final int _cursorIndexOfMainAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "main_author_id");
    final int _cursorIndexOfMainMakerId = CursorUtil.getColumnIndexOrThrow(_cursor, "main_maker_id");
    final int _cursorIndexOfMainMakerName = CursorUtil.getColumnIndexOrThrow(_cursor, "main_maker_name");
    final int _cursorIndexOfMainMakerRuby = CursorUtil.getColumnIndexOrThrow(_cursor, "main_maker_ruby");
    final int _cursorIndexOfProductPageBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "product_page_begin");
    final int _cursorIndexOfPlayBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "play_begin");
    // These aliases match the AS names in selectTitle exactly. Renaming one there without renaming
    // it here makes getColumnIndexOrThrow throw for every group.
    final int _cursorIndexOfMaxLastReadingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "max_last_reading_date");
    final int _cursorIndexOfHasUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "has_unread");
    final int _cursorIndexOfAllFinishedReadingInSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "all_finished_reading_in_series");
    final int _cursorIndexOfInSeriesBookCount = CursorUtil.getColumnIndexOrThrow(_cursor, "in_series_book_count");
    final int _cursorIndexOfHasExpireInSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "has_expire_in_series");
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
    final String _tmpSeriesName;
    _tmpSeriesName = _cursor.getString(_cursorIndexOfSeriesName);
    final Integer _tmpCategoryId;
    if (_cursor.isNull(_cursorIndexOfCategoryId)) {
      _tmpCategoryId = null;
    } else {
      _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
    }
    final String _tmpCategoryKeyName;
    _tmpCategoryKeyName = _cursor.getString(_cursorIndexOfCategoryKeyName);
    final String _tmpCategoryName;
    _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
    final boolean _tmpIsAdult;
    final int _tmp__tmpIsAdult;
    _tmp__tmpIsAdult = _cursor.getInt(_cursorIndexOfIsAdult);
    _tmpIsAdult = _tmp__tmpIsAdult != 0;
    final String _tmpTitle;
    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
    final String _tmpTitleRuby;
    if (_cursor.isNull(_cursorIndexOfTitleRuby)) {
      _tmpTitleRuby = null;
    } else {
      _tmpTitleRuby = _cursor.getString(_cursorIndexOfTitleRuby);
    }
    final String _tmpMainAuthorName;
    if (_cursor.isNull(_cursorIndexOfMainAuthorName)) {
      _tmpMainAuthorName = null;
    } else {
      _tmpMainAuthorName = _cursor.getString(_cursorIndexOfMainAuthorName);
    }
    final String _tmpMainAuthorRuby;
    if (_cursor.isNull(_cursorIndexOfMainAuthorRuby)) {
      _tmpMainAuthorRuby = null;
    } else {
      _tmpMainAuthorRuby = _cursor.getString(_cursorIndexOfMainAuthorRuby);
    }
    final Integer _tmpVolNo;
    if (_cursor.isNull(_cursorIndexOfVolNo)) {
      _tmpVolNo = null;
    } else {
      _tmpVolNo = _cursor.getInt(_cursorIndexOfVolNo);
    }
    final String _tmpFileName;
    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
    final String _tmpFileType;
    _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
    final String _tmpDlFileType;
    _tmpDlFileType = _cursor.getString(_cursorIndexOfDlFileType);
    final String _tmpFileSize;
    _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
    final long _tmpDlfFleSize;
    _tmpDlfFleSize = _cursor.getLong(_cursorIndexOfDlfFleSize);
    final String _tmpImageSrc;
    _tmpImageSrc = _cursor.getString(_cursorIndexOfImageSrc);
    final String _tmpDetailUrl;
    if (_cursor.isNull(_cursorIndexOfDetailUrl)) {
      _tmpDetailUrl = null;
    } else {
      _tmpDetailUrl = _cursor.getString(_cursorIndexOfDetailUrl);
    }
    final boolean _tmpHasExpire;
    final int _tmp__tmpHasExpire;
    _tmp__tmpHasExpire = _cursor.getInt(_cursorIndexOfHasExpire);
    _tmpHasExpire = _tmp__tmpHasExpire != 0;
    final String _tmpExpireDate;
    _tmpExpireDate = _cursor.getString(_cursorIndexOfExpireDate);
    final String _tmpLicenseExpire;
    _tmpLicenseExpire = _cursor.getString(_cursorIndexOfLicenseExpire);
    final String _tmpPurchaseDate;
    _tmpPurchaseDate = _cursor.getString(_cursorIndexOfPurchaseDate);
    final int _tmpNumberOfPages;
    _tmpNumberOfPages = _cursor.getInt(_cursorIndexOfNumberOfPages);
    final int _tmpCurrentPageIndex;
    _tmpCurrentPageIndex = _cursor.getInt(_cursorIndexOfCurrentPageIndex);
    final String _tmpLastReadingDate;
    if (_cursor.isNull(_cursorIndexOfLastReadingDate)) {
      _tmpLastReadingDate = null;
    } else {
      _tmpLastReadingDate = _cursor.getString(_cursorIndexOfLastReadingDate);
    }
    final boolean _tmpFinishedReading;
    final int _tmp__tmpFinishedReading;
    _tmp__tmpFinishedReading = _cursor.getInt(_cursorIndexOfFinishedReading);
    _tmpFinishedReading = _tmp__tmpFinishedReading != 0;
    final boolean _tmpContentReplacement;
    final int _tmp__tmpContentReplacement;
    _tmp__tmpContentReplacement = _cursor.getInt(_cursorIndexOfContentReplacement);
    _tmpContentReplacement = _tmp__tmpContentReplacement != 0;
    final int _tmpBookshelfId;
    _tmpBookshelfId = _cursor.getInt(_cursorIndexOfBookshelfId);
    final String _tmpTransType;
    _tmpTransType = _cursor.getString(_cursorIndexOfTransType);
    final String _tmpPaidType;
    if (_cursor.isNull(_cursorIndexOfPaidType)) {
      _tmpPaidType = null;
    } else {
      _tmpPaidType = _cursor.getString(_cursorIndexOfPaidType);
    }
    final String _tmpPaidTitle;
    if (_cursor.isNull(_cursorIndexOfPaidTitle)) {
      _tmpPaidTitle = null;
    } else {
      _tmpPaidTitle = _cursor.getString(_cursorIndexOfPaidTitle);
    }
    final String _tmpPaidImageSrc;
    if (_cursor.isNull(_cursorIndexOfPaidImageSrc)) {
      _tmpPaidImageSrc = null;
    } else {
      _tmpPaidImageSrc = _cursor.getString(_cursorIndexOfPaidImageSrc);
    }
    final String _tmpPaidUrl;
    if (_cursor.isNull(_cursorIndexOfPaidUrl)) {
      _tmpPaidUrl = null;
    } else {
      _tmpPaidUrl = _cursor.getString(_cursorIndexOfPaidUrl);
    }
    final String _tmpPaidLatestNumber;
    if (_cursor.isNull(_cursorIndexOfPaidLatestNumber)) {
      _tmpPaidLatestNumber = null;
    } else {
      _tmpPaidLatestNumber = _cursor.getString(_cursorIndexOfPaidLatestNumber);
    }
    final boolean _tmpDeleteFlag;
    final int _tmp__tmpDeleteFlag;
    _tmp__tmpDeleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
    _tmpDeleteFlag = _tmp__tmpDeleteFlag != 0;
    final String _tmpDetailUrlForNext;
    if (_cursor.isNull(_cursorIndexOfDetailUrlForNext)) {
      _tmpDetailUrlForNext = null;
    } else {
      _tmpDetailUrlForNext = _cursor.getString(_cursorIndexOfDetailUrlForNext);
    }
    final boolean _tmpHasTachiyomi;
    final int _tmp__tmpHasTachiyomi;
    _tmp__tmpHasTachiyomi = _cursor.getInt(_cursorIndexOfHasTachiyomi);
    _tmpHasTachiyomi = _tmp__tmpHasTachiyomi != 0;
    final String _tmpTachiyomiUrl;
    _tmpTachiyomiUrl = _cursor.getString(_cursorIndexOfTachiyomiUrl);
    final String _tmpMainAuthorId;
    if (_cursor.isNull(_cursorIndexOfMainAuthorId)) {
      _tmpMainAuthorId = null;
    } else {
      _tmpMainAuthorId = _cursor.getString(_cursorIndexOfMainAuthorId);
    }
    final String _tmpMainMakerId;
    _tmpMainMakerId = _cursor.getString(_cursorIndexOfMainMakerId);
    final String _tmpMainMakerName;
    _tmpMainMakerName = _cursor.getString(_cursorIndexOfMainMakerName);
    final String _tmpMainMakerRuby;
    if (_cursor.isNull(_cursorIndexOfMainMakerRuby)) {
      _tmpMainMakerRuby = null;
    } else {
      _tmpMainMakerRuby = _cursor.getString(_cursorIndexOfMainMakerRuby);
    }
    final String _tmpProductPageBegin;
    if (_cursor.isNull(_cursorIndexOfProductPageBegin)) {
      _tmpProductPageBegin = null;
    } else {
      _tmpProductPageBegin = _cursor.getString(_cursorIndexOfProductPageBegin);
    }
    final String _tmpPlayBegin;
    _tmpPlayBegin = _cursor.getString(_cursorIndexOfPlayBegin);
    final String _tmpMaxLastReadingDate;
    // Read without a null check because MAX over IFNULL(last_reading_date, '') is never NULL for a
    // non-empty group. The empty string means no row in the group has a reading date.
    _tmpMaxLastReadingDate = _cursor.getString(_cursorIndexOfMaxLastReadingDate);
    final int _tmpHasUnread;
    // has_unread is kept as the raw int the CASE produces, 1 or 0, rather than converted to a
    // boolean like the other aggregates.
    _tmpHasUnread = _cursor.getInt(_cursorIndexOfHasUnread);
    final boolean _tmpAllFinishedReadingInSeries;
    final int _tmp__tmpAllFinishedReadingInSeries;
    _tmp__tmpAllFinishedReadingInSeries = _cursor.getInt(_cursorIndexOfAllFinishedReadingInSeries);
    // MIN(finished_reading) is 1 only when every row of the group is finished. Example: rows
    // finished 1, 1, 0 give 0, which becomes false.
    _tmpAllFinishedReadingInSeries = _tmp__tmpAllFinishedReadingInSeries != 0;
    final int _tmpInSeriesBookCount;
    _tmpInSeriesBookCount = _cursor.getInt(_cursorIndexOfInSeriesBookCount);
    final boolean _tmpHasExpireInSeries;
    final int _tmp__tmpHasExpireInSeries;
    _tmp__tmpHasExpireInSeries = _cursor.getInt(_cursorIndexOfHasExpireInSeries);
    // MAX(has_expire) is 1 when any row of the group has an expiry, so a single expiring volume
    // marks the whole group.
    _tmpHasExpireInSeries = _tmp__tmpHasExpireInSeries != 0;
    return new MyLibraryRecord.ItemWithMaxLastReadingDate(_tmpUserId, _tmpEntryType, _tmpShopName, _tmpProductId, _tmpSpNumber, _tmpSeriesId, _tmpSeriesName, _tmpCategoryId, _tmpCategoryKeyName, _tmpCategoryName, _tmpIsAdult, _tmpTitle, _tmpTitleRuby, _tmpMainAuthorName, _tmpMainAuthorRuby, _tmpVolNo, _tmpFileName, _tmpFileType, _tmpDlFileType, _tmpFileSize, _tmpDlfFleSize, _tmpImageSrc, _tmpDetailUrl, _tmpHasExpire, _tmpExpireDate, _tmpLicenseExpire, _tmpPurchaseDate, _tmpNumberOfPages, _tmpCurrentPageIndex, _tmpLastReadingDate, _tmpFinishedReading, _tmpContentReplacement, _tmpBookshelfId, _tmpTransType, _tmpPaidType, _tmpPaidTitle, _tmpPaidImageSrc, _tmpPaidUrl, _tmpPaidLatestNumber, _tmpDeleteFlag, _tmpDetailUrlForNext, _tmpHasTachiyomi, _tmpTachiyomiUrl, _tmpMainAuthorId, _tmpMainMakerId, _tmpMainMakerName, _tmpMainMakerRuby, _tmpProductPageBegin, _tmpPlayBegin, _tmpMaxLastReadingDate, _tmpHasUnread, _tmpAllFinishedReadingInSeries, _tmpInSeriesBookCount, _tmpHasExpireInSeries);
  }

  // Builds a SearchResult from the four columns searchPurchased selects; those names must stay in
  // its SELECT list or the lookup throws.
  private MyLibraryRecord.SearchResult __entityCursorConverter_SearchResult(@NonNull final Cursor _cursor) {
    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
    final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
    final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_name");
    final int _cursorIndexOfMainMakerId = CursorUtil.getColumnIndexOrThrow(_cursor, "main_maker_id");
    final String _tmpProductId;
    _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
    final String _tmpSeriesId;
    _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
    final String _tmpShopName;
    _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
    final String _tmpMainMakerId;
    _tmpMainMakerId = _cursor.getString(_cursorIndexOfMainMakerId);
    return new MyLibraryRecord.SearchResult(_tmpProductId, _tmpSeriesId, _tmpShopName, _tmpMainMakerId);
  }

  // Builds a SeriesKeyWithFileName from the six columns selectSeriesKeyWithFileName selects. Both
  // series_id and main_maker_id are carried, so the caller can pick whichever key fits the row's
  // shop_name.
  private MyLibraryRecord.SeriesKeyWithFileName __entityCursorConverter_SeriesKeyWithFileName(@NonNull final Cursor _cursor) {
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_type");
    final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_name");
    final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
    final int _cursorIndexOfMainMakerId = CursorUtil.getColumnIndexOrThrow(_cursor, "main_maker_id");
    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
    final String _tmpUserId;
    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
    final String _tmpEntryType;
    _tmpEntryType = _cursor.getString(_cursorIndexOfEntryType);
    final String _tmpShopName;
    _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
    final String _tmpSeriesId;
    _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
    final String _tmpMainMakerId;
    _tmpMainMakerId = _cursor.getString(_cursorIndexOfMainMakerId);
    final String _tmpFileName;
    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
    return new MyLibraryRecord.SeriesKeyWithFileName(_tmpUserId, _tmpEntryType, _tmpShopName, _tmpSeriesId, _tmpMainMakerId, _tmpFileName);
  }

  // Returns an empty list: every column maps directly to a String, int, Integer, long or boolean,
  // so no type converter is required.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
