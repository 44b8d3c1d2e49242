/*
 * Defines the database object for six tables (free_books, bookmark, bookshelf, marker, my_library
 * and my_library_sort) on top of Room's RoomDatabase. Room calls createInvalidationTracker and
 * createOpenHelper while setting the database up. The open helper's delegate creates, drops,
 * migrates and validates the schema at version 20. Each DAO accessor builds one DAO bound to this
 * instance the first time it is asked for, then reuses it. Every raw SQL statement takes a two-way
 * branch: it goes straight to the SupportSQLiteDatabase, or through New Relic's
 * SQLiteInstrumentation when the object is a framework SQLiteDatabase. clearAllTables, the DAOs
 * and the invalidation tracker all work through the one open helper and the database reference
 * stored when it opens.
 */
package com.galratix.app.dmmbooks.domain.db;

import android.database.sqlite.SQLiteDatabase;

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

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Instrumented
@SuppressWarnings("deprecation")
public final class DmmBooksDatabase_Impl extends DmmBooksDatabase {
  /**
   * Each DAO field starts null and its accessor sets it at most once. The field is volatile so
   * that the unlocked first read in the accessor sees a fully constructed DAO when another thread
   * published it under the lock.
   */
  private volatile BookmarkDao _bookmarkDao;

  private volatile BookshelfDao _bookshelfDao;

  private volatile FreeBookDao _freeBookDao;

  private volatile MarkerDao _markerDao;

  private volatile MyLibraryDao _myLibraryDao;

  private volatile MyLibrarySortDao _myLibrarySortDao;

  /**
   * Uses double-checked lazy creation. Once the DAO exists, the first read returns it without
   * locking. While it is null, the lock on this database serializes creators, and the second null
   * check stops two threads that both saw null from each building a BookmarkDao_Impl. All six
   * accessors lock the same monitor, so building one DAO briefly blocks the first creation of
   * another.
   */
  @Override
  public BookmarkDao bookmarkDao() {
    if (_bookmarkDao != null) {
      return _bookmarkDao;
    } else {
      synchronized(this) {
        if(_bookmarkDao == null) {
          // The DAO is bound to this database instance, so exactly one BookmarkDao_Impl exists per
          // database object.
          _bookmarkDao = new BookmarkDao_Impl(this);
        }
        return _bookmarkDao;
      }
    }
  }

  /**
   * Follows the same double-checked pattern as bookmarkDao and caches one BookshelfDao_Impl per
   * database instance.
   */
  @Override
  public BookshelfDao bookshelfDao() {
    if (_bookshelfDao != null) {
      return _bookshelfDao;
    } else {
      synchronized(this) {
        if(_bookshelfDao == null) {
          _bookshelfDao = new BookshelfDao_Impl(this);
        }
        return _bookshelfDao;
      }
    }
  }

  /**
   * Removes every row from all six tables in one transaction, then checkpoints and compacts the
   * file. It must run off the main thread: assertNotMainThread throws there unless the
   * configuration allows main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Getting the writable database opens the file if it is not already open. That can trigger the
    // create, migrate and validate callbacks below before any row is deleted.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // beginTransaction sits inside the try, so the finally's endTransaction runs even when a
      // DELETE throws. If setTransactionSuccessful was never reached, endTransaction rolls back,
      // and no table is left cleared while another still holds rows.
      super.beginTransaction();
      // The (Object) cast is required because SQLiteDatabase is a final class that does not
      // implement SupportSQLiteDatabase, so a direct instanceof test would not compile. On the
      // framework branch the statement goes to SQLiteInstrumentation.execSQL for the agent to
      // record; otherwise it runs on the interface. Both branches send identical SQL.
      if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DELETE FROM `free_books`");
      } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `free_books`");
      }
      // No table declares a foreign key (every expected TableInfo in onValidateSchema has an empty
      // foreign-key set), so the order of these DELETEs cannot trip a constraint.
      if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DELETE FROM `bookmark`");
      } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `bookmark`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DELETE FROM `bookshelf`");
      } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `bookshelf`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DELETE FROM `marker`");
      } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `marker`");
      }
      // Clearing my_library removes rows only from that table. Rows in marker or my_library_sort
      // that share its key columns are removed by their own DELETE statements, not by a cascade.
      if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DELETE FROM `my_library`");
      } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `my_library`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DELETE FROM `my_library_sort`");
      } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `my_library_sort`");
      }
      // This line is reached only after all six DELETEs succeed. Only then does endTransaction
      // commit rather than roll back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs a full WAL checkpoint so the deletions move from the write-ahead log into the main
      // file. The cursor is closed immediately because only the side effect matters. This step
      // also runs after a failed DELETE, once the rollback has happened.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction. If the caller still holds an outer
      // transaction, endTransaction above closed only the nested level, so compaction is skipped
      // rather than letting VACUUM fail.
      if (!_db.inTransaction()) {
          if (!((Object) _db instanceof SQLiteDatabase)) {
              _db.execSQL("VACUUM");
          } else {
              SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
          }
      }
    }
  }

  /**
   * Registers the six table names with the tracker, so observers registered with it are told when
   * a write touches any of them. Both maps are empty because the schema has no FTS shadow tables
   * and no views that stand for underlying tables. A table missing from this list never triggers
   * notifications.
   */
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "free_books","bookmark","bookshelf","marker","my_library","my_library_sort");
  }

  /**
   * Builds the SupportSQLiteOpenHelper that every connection goes through. A RoomOpenHelper
   * callback wraps the schema delegate, and the factory taken from the configuration creates the
   * helper for the configured context and file name.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(20) sets the schema version to 20. RoomOpenHelper compares this with the file's
    // stored version to choose between creating, migrating or simply opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(20) {
      // Runs on a new, empty file. IF NOT EXISTS leaves an already present table untouched instead
      // of failing. Each statement's column names, types, NOT NULL flags, defaults and key order
      // must match what onValidateSchema expects, or a later validation of the file fails.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
            // id is an INTEGER PRIMARY KEY with AUTOINCREMENT, so SQLite assigns it and never
            // reuses the id of a deleted row. Inserts leave id unset.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `free_books` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `package_src` TEXT NOT NULL, `streaming_url` TEXT NOT NULL)");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `free_books` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `package_src` TEXT NOT NULL, `streaming_url` TEXT NOT NULL)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
            // bookmark_id is the auto-assigned key. The separate TEXT column id is not part of the
            // key, so the schema allows several rows with the same id value.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`bookmark_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `entry_type` TEXT NOT NULL, `shop_name` TEXT NOT NULL, `product_id` TEXT NOT NULL, `sp_number` TEXT NOT NULL, `bookmark_position` TEXT NOT NULL, `memo` TEXT NOT NULL, `label` TEXT NOT NULL, `creation_date` TEXT NOT NULL, `update_date` TEXT NOT NULL, `delete_flg` INTEGER NOT NULL)");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `bookmark` (`bookmark_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `entry_type` TEXT NOT NULL, `shop_name` TEXT NOT NULL, `product_id` TEXT NOT NULL, `sp_number` TEXT NOT NULL, `bookmark_position` TEXT NOT NULL, `memo` TEXT NOT NULL, `label` TEXT NOT NULL, `creation_date` TEXT NOT NULL, `update_date` TEXT NOT NULL, `delete_flg` INTEGER NOT NULL)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
            // A bookshelf row is identified by the pair (user_id, bookshelf_id), so the same
            // bookshelf_id may appear once for each user.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `bookshelf` (`user_id` TEXT NOT NULL, `bookshelf_id` INTEGER NOT NULL, `bookshelf_name` TEXT NOT NULL, `bookshelf_order` INTEGER NOT NULL, `is_lock` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `bookshelf_id`))");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `bookshelf` (`user_id` TEXT NOT NULL, `bookshelf_id` INTEGER NOT NULL, `bookshelf_name` TEXT NOT NULL, `bookshelf_order` INTEGER NOT NULL, `is_lock` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `bookshelf_id`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
            // The seven-column key allows one marker row per user, entry type, shop, product,
            // sp_number, marker_format and marker_id. Re-inserting the same combination collides
            // instead of adding a row.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `marker` (`user_id` TEXT NOT NULL, `entry_type` TEXT NOT NULL, `shop_name` TEXT NOT NULL, `product_id` TEXT NOT NULL, `sp_number` TEXT NOT NULL, `marker_format` INTEGER NOT NULL, `marker_id` TEXT NOT NULL, `marker_text` TEXT NOT NULL, `marker_color` TEXT NOT NULL, `marker_ranges` TEXT NOT NULL, `memo` TEXT NOT NULL, `label` TEXT NOT NULL, `creation_date` TEXT NOT NULL, PRIMARY KEY(`user_id`, `entry_type`, `shop_name`, `product_id`, `sp_number`, `marker_format`, `marker_id`))");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `marker` (`user_id` TEXT NOT NULL, `entry_type` TEXT NOT NULL, `shop_name` TEXT NOT NULL, `product_id` TEXT NOT NULL, `sp_number` TEXT NOT NULL, `marker_format` INTEGER NOT NULL, `marker_id` TEXT NOT NULL, `marker_text` TEXT NOT NULL, `marker_color` TEXT NOT NULL, `marker_ranges` TEXT NOT NULL, `memo` TEXT NOT NULL, `label` TEXT NOT NULL, `creation_date` TEXT NOT NULL, PRIMARY KEY(`user_id`, `entry_type`, `shop_name`, `product_id`, `sp_number`, `marker_format`, `marker_id`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
            // The DEFAULT clauses (0, 1 and '') let inserts that omit those columns still satisfy
            // NOT NULL. Columns without NOT NULL, such as category_id, vol_no or paid_url, accept
            // SQL NULL. The five-column key is the same leading key that marker and
            // my_library_sort use.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `my_library` (`user_id` TEXT NOT NULL, `entry_type` TEXT NOT NULL, `shop_name` TEXT NOT NULL, `product_id` TEXT NOT NULL, `sp_number` TEXT NOT NULL, `series_id` TEXT NOT NULL, `series_name` TEXT NOT NULL, `category_id` INTEGER, `category_key_name` TEXT NOT NULL, `category_name` TEXT NOT NULL, `is_adult` INTEGER NOT NULL, `title` TEXT NOT NULL, `title_ruby` TEXT, `main_author_name` TEXT, `main_author_ruby` TEXT, `vol_no` INTEGER, `file_name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `dlfile_type` TEXT NOT NULL, `file_size` TEXT NOT NULL, `dlfile_size` INTEGER NOT NULL DEFAULT 0, `image_src` TEXT NOT NULL, `bookdetail_url` TEXT, `has_expire` INTEGER NOT NULL, `expire_date` TEXT NOT NULL, `license_expire` TEXT NOT NULL DEFAULT '', `purchase_date` TEXT NOT NULL, `number_of_pages` INTEGER NOT NULL DEFAULT 0, `current_page_index` INTEGER NOT NULL DEFAULT 0, `last_reading_date` TEXT, `finished_reading` INTEGER NOT NULL DEFAULT 0, `content_replacement` INTEGER NOT NULL DEFAULT 0, `bookshelf_id` INTEGER NOT NULL, `trans_type` TEXT NOT NULL, `paid_type` TEXT, `paid_title` TEXT, `paid_image_src` TEXT, `paid_url` TEXT, `paid_latest_number` TEXT, `delete_flag` INTEGER NOT NULL DEFAULT 0, `detail_url_for_next` TEXT, `has_tachiyomi` INTEGER NOT NULL DEFAULT 0, `tachiyomi_url` TEXT NOT NULL DEFAULT '', `main_author_id` TEXT, `main_maker_id` TEXT NOT NULL, `main_maker_name` TEXT NOT NULL, `main_maker_ruby` TEXT, `product_page_begin` TEXT, `play_begin` TEXT NOT NULL, `bookmark_timestamp` TEXT NOT NULL DEFAULT '', `bookmark_update_flag` INTEGER NOT NULL DEFAULT 0, `bookmark_suffix_max` INTEGER NOT NULL DEFAULT 1, `bookmark_position` TEXT NOT NULL DEFAULT '', `marker_timestamp` TEXT NOT NULL DEFAULT '', `marker_update_flag` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`user_id`, `entry_type`, `shop_name`, `product_id`, `sp_number`))");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `my_library` (`user_id` TEXT NOT NULL, `entry_type` TEXT NOT NULL, `shop_name` TEXT NOT NULL, `product_id` TEXT NOT NULL, `sp_number` TEXT NOT NULL, `series_id` TEXT NOT NULL, `series_name` TEXT NOT NULL, `category_id` INTEGER, `category_key_name` TEXT NOT NULL, `category_name` TEXT NOT NULL, `is_adult` INTEGER NOT NULL, `title` TEXT NOT NULL, `title_ruby` TEXT, `main_author_name` TEXT, `main_author_ruby` TEXT, `vol_no` INTEGER, `file_name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `dlfile_type` TEXT NOT NULL, `file_size` TEXT NOT NULL, `dlfile_size` INTEGER NOT NULL DEFAULT 0, `image_src` TEXT NOT NULL, `bookdetail_url` TEXT, `has_expire` INTEGER NOT NULL, `expire_date` TEXT NOT NULL, `license_expire` TEXT NOT NULL DEFAULT '', `purchase_date` TEXT NOT NULL, `number_of_pages` INTEGER NOT NULL DEFAULT 0, `current_page_index` INTEGER NOT NULL DEFAULT 0, `last_reading_date` TEXT, `finished_reading` INTEGER NOT NULL DEFAULT 0, `content_replacement` INTEGER NOT NULL DEFAULT 0, `bookshelf_id` INTEGER NOT NULL, `trans_type` TEXT NOT NULL, `paid_type` TEXT, `paid_title` TEXT, `paid_image_src` TEXT, `paid_url` TEXT, `paid_latest_number` TEXT, `delete_flag` INTEGER NOT NULL DEFAULT 0, `detail_url_for_next` TEXT, `has_tachiyomi` INTEGER NOT NULL DEFAULT 0, `tachiyomi_url` TEXT NOT NULL DEFAULT '', `main_author_id` TEXT, `main_maker_id` TEXT NOT NULL, `main_maker_name` TEXT NOT NULL, `main_maker_ruby` TEXT, `product_page_begin` TEXT, `play_begin` TEXT NOT NULL, `bookmark_timestamp` TEXT NOT NULL DEFAULT '', `bookmark_update_flag` INTEGER NOT NULL DEFAULT 0, `bookmark_suffix_max` INTEGER NOT NULL DEFAULT 1, `bookmark_position` TEXT NOT NULL DEFAULT '', `marker_timestamp` TEXT NOT NULL DEFAULT '', `marker_update_flag` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`user_id`, `entry_type`, `shop_name`, `product_id`, `sp_number`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
            // The key extends the five leading columns with bookshelf_id, series_id and
            // main_maker_id. The same product can therefore carry a separate sort_order for each
            // bookshelf, series and maker combination.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `my_library_sort` (`user_id` TEXT NOT NULL, `entry_type` TEXT NOT NULL, `shop_name` TEXT NOT NULL, `product_id` TEXT NOT NULL, `sp_number` TEXT NOT NULL, `series_id` TEXT NOT NULL, `bookshelf_id` INTEGER NOT NULL, `sort_order` INTEGER NOT NULL, `main_maker_id` TEXT NOT NULL, PRIMARY KEY(`user_id`, `entry_type`, `shop_name`, `product_id`, `sp_number`, `bookshelf_id`, `series_id`, `main_maker_id`))");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `my_library_sort` (`user_id` TEXT NOT NULL, `entry_type` TEXT NOT NULL, `shop_name` TEXT NOT NULL, `product_id` TEXT NOT NULL, `sp_number` TEXT NOT NULL, `series_id` TEXT NOT NULL, `bookshelf_id` INTEGER NOT NULL, `sort_order` INTEGER NOT NULL, `main_maker_id` TEXT NOT NULL, PRIMARY KEY(`user_id`, `entry_type`, `shop_name`, `product_id`, `sp_number`, `bookshelf_id`, `series_id`, `main_maker_id`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
            // room_master_table stores the schema's identity hash. On later opens RoomOpenHelper
            // reads it back and compares it with the hashes given to its constructor, which
            // catches a schema change made without a version bump.
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
            // INSERT OR REPLACE keeps one row under that fixed id and overwrites any earlier hash.
            // The literal must equal the first hash argument passed to RoomOpenHelper at the end
            // of this delegate.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5339256c3e311381a48a3db79fafed5b')");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5339256c3e311381a48a3db79fafed5b')");
        }
      }

      // Used for a destructive migration. It drops each entity table, skipping any that is
      // missing, then calls onDestructiveMigration on every registered callback. room_master_table
      // is not dropped here; its row is rewritten when createAllTables runs afterwards.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
            _db.execSQL("DROP TABLE IF EXISTS `free_books`");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `free_books`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
            _db.execSQL("DROP TABLE IF EXISTS `bookmark`");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `bookmark`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
            _db.execSQL("DROP TABLE IF EXISTS `bookshelf`");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `bookshelf`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
            _db.execSQL("DROP TABLE IF EXISTS `marker`");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `marker`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
            _db.execSQL("DROP TABLE IF EXISTS `my_library`");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `my_library`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
            _db.execSQL("DROP TABLE IF EXISTS `my_library_sort`");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `my_library_sort`");
        }
        // mCallbacks may be null, and the check then skips notification. The loop reads the size
        // once and visits callbacks in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards to the registered callbacks.
      // Any seeding they do happens after the tables and the identity hash are in place.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The order matters. The open connection is stored in mDatabase first, then the invalidation
      // tracker is started on that connection, and only then do the callbacks run, by which point
      // the database and its tracker are ready.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before any migration step runs, DBUtil.dropFtsSyncTriggers removes Room's FTS sync
      // triggers from the file, so the migration statements execute without them.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs to happen after migration; schema checking is done through onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      // Checks that the file's actual tables match what the entities expect. For each table in
      // turn it builds the expected TableInfo, reads the real one with TableInfo.read, and returns
      // a failed result with an Expected/Found message at the first mismatch; later tables are not
      // checked. It succeeds only when all six match.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsFreeBooks = new HashMap<String, TableInfo.Column>(4);
        // The Column arguments are name, declared type, notNull, 1-based position in the primary
        // key (0 means outside the key), default value text and origin flag. Here id is the only
        // key column, at position 1.
        _columnsFreeBooks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFreeBooks.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFreeBooks.put("package_src", new TableInfo.Column("package_src", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFreeBooks.put("streaming_url", new TableInfo.Column("streaming_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table declares no foreign keys and no indices, matching the CREATE
        // statement, which has neither.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFreeBooks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFreeBooks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFreeBooks = new TableInfo("free_books", _columnsFreeBooks, _foreignKeysFreeBooks, _indicesFreeBooks);
        final TableInfo _existingFreeBooks = TableInfo.read(_db, "free_books");
        // The comparison fails on any difference between the expected and found descriptions. For
        // example, title found as nullable gives notNull true against false.
        if (!_infoFreeBooks.equals(_existingFreeBooks)) {
          // The failure message names the table, then the entity class in parentheses, then both
          // descriptions, so the exact differing column can be read from it.
          return new RoomOpenHelper.ValidationResult(false, "free_books(com.galratix.app.dmmbooks.domain.db.FreeBookRecord).\n"
                  + " Expected:\n" + _infoFreeBooks + "\n"
                  + " Found:\n" + _existingFreeBooks);
        }
        // The capacity of 13 matches the thirteen bookmark columns added below.
        final HashMap<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>(13);
        _columnsBookmark.put("bookmark_id", new TableInfo.Column("bookmark_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("entry_type", new TableInfo.Column("entry_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("shop_name", new TableInfo.Column("shop_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("sp_number", new TableInfo.Column("sp_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("bookmark_position", new TableInfo.Column("bookmark_position", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("memo", new TableInfo.Column("memo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("creation_date", new TableInfo.Column("creation_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("update_date", new TableInfo.Column("update_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("delete_flg", new TableInfo.Column("delete_flg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmark = new TableInfo("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        // TableInfo.read describes the table as it exists in the file. That description is what
        // appears after "Found:" if the check fails.
        final TableInfo _existingBookmark = TableInfo.read(_db, "bookmark");
        if (!_infoBookmark.equals(_existingBookmark)) {
          return new RoomOpenHelper.ValidationResult(false, "bookmark(com.galratix.app.dmmbooks.domain.db.BookmarkRecord).\n"
                  + " Expected:\n" + _infoBookmark + "\n"
                  + " Found:\n" + _existingBookmark);
        }
        final HashMap<String, TableInfo.Column> _columnsBookshelf = new HashMap<String, TableInfo.Column>(5);
        // user_id is at key position 1 and bookshelf_id at 2, matching PRIMARY KEY(`user_id`,
        // `bookshelf_id`). Swapping them in either place breaks validation.
        _columnsBookshelf.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("bookshelf_id", new TableInfo.Column("bookshelf_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("bookshelf_name", new TableInfo.Column("bookshelf_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("bookshelf_order", new TableInfo.Column("bookshelf_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("is_lock", new TableInfo.Column("is_lock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookshelf = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookshelf = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookshelf = new TableInfo("bookshelf", _columnsBookshelf, _foreignKeysBookshelf, _indicesBookshelf);
        final TableInfo _existingBookshelf = TableInfo.read(_db, "bookshelf");
        if (!_infoBookshelf.equals(_existingBookshelf)) {
          return new RoomOpenHelper.ValidationResult(false, "bookshelf(com.galratix.app.dmmbooks.domain.db.BookshelfRecord).\n"
                  + " Expected:\n" + _infoBookshelf + "\n"
                  + " Found:\n" + _existingBookshelf);
        }
        final HashMap<String, TableInfo.Column> _columnsMarker = new HashMap<String, TableInfo.Column>(13);
        // Key positions 1 to 7 follow the PRIMARY KEY clause in order. The remaining six columns
        // use 0 because they are outside the key.
        _columnsMarker.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("entry_type", new TableInfo.Column("entry_type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("shop_name", new TableInfo.Column("shop_name", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("sp_number", new TableInfo.Column("sp_number", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("marker_format", new TableInfo.Column("marker_format", "INTEGER", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("marker_id", new TableInfo.Column("marker_id", "TEXT", true, 7, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("marker_text", new TableInfo.Column("marker_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("marker_color", new TableInfo.Column("marker_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("marker_ranges", new TableInfo.Column("marker_ranges", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("memo", new TableInfo.Column("memo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("creation_date", new TableInfo.Column("creation_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMarker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMarker = new TableInfo("marker", _columnsMarker, _foreignKeysMarker, _indicesMarker);
        final TableInfo _existingMarker = TableInfo.read(_db, "marker");
        if (!_infoMarker.equals(_existingMarker)) {
          return new RoomOpenHelper.ValidationResult(false, "marker(com.galratix.app.dmmbooks.domain.db.MarkerRecord).\n"
                  + " Expected:\n" + _infoMarker + "\n"
                  + " Found:\n" + _existingMarker);
        }
        // The capacity of 55 matches the number of my_library columns put below. Adding a column
        // means updating the CREATE statement and adding an entry here.
        final HashMap<String, TableInfo.Column> _columnsMyLibrary = new HashMap<String, TableInfo.Column>(55);
        _columnsMyLibrary.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("entry_type", new TableInfo.Column("entry_type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("shop_name", new TableInfo.Column("shop_name", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("sp_number", new TableInfo.Column("sp_number", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("series_id", new TableInfo.Column("series_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("series_name", new TableInfo.Column("series_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false because category_id is declared as INTEGER without NOT NULL. A nullable
        // DDL column must pair with false here.
        _columnsMyLibrary.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("category_key_name", new TableInfo.Column("category_key_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("category_name", new TableInfo.Column("category_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("is_adult", new TableInfo.Column("is_adult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("title_ruby", new TableInfo.Column("title_ruby", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("main_author_name", new TableInfo.Column("main_author_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("main_author_ruby", new TableInfo.Column("main_author_ruby", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("vol_no", new TableInfo.Column("vol_no", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("file_type", new TableInfo.Column("file_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("dlfile_type", new TableInfo.Column("dlfile_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("file_size", new TableInfo.Column("file_size", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default text must match the DDL literally: "0" for DEFAULT 0 and "''" (two single
        // quotes) for DEFAULT ''. null here means the column has no DEFAULT clause.
        _columnsMyLibrary.put("dlfile_size", new TableInfo.Column("dlfile_size", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("image_src", new TableInfo.Column("image_src", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("bookdetail_url", new TableInfo.Column("bookdetail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("has_expire", new TableInfo.Column("has_expire", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("expire_date", new TableInfo.Column("expire_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("license_expire", new TableInfo.Column("license_expire", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("purchase_date", new TableInfo.Column("purchase_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("number_of_pages", new TableInfo.Column("number_of_pages", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("current_page_index", new TableInfo.Column("current_page_index", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("last_reading_date", new TableInfo.Column("last_reading_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("finished_reading", new TableInfo.Column("finished_reading", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("content_replacement", new TableInfo.Column("content_replacement", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("bookshelf_id", new TableInfo.Column("bookshelf_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("trans_type", new TableInfo.Column("trans_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("paid_type", new TableInfo.Column("paid_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("paid_title", new TableInfo.Column("paid_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("paid_image_src", new TableInfo.Column("paid_image_src", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("paid_url", new TableInfo.Column("paid_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("paid_latest_number", new TableInfo.Column("paid_latest_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("delete_flag", new TableInfo.Column("delete_flag", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("detail_url_for_next", new TableInfo.Column("detail_url_for_next", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("has_tachiyomi", new TableInfo.Column("has_tachiyomi", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("tachiyomi_url", new TableInfo.Column("tachiyomi_url", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("main_author_id", new TableInfo.Column("main_author_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("main_maker_id", new TableInfo.Column("main_maker_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("main_maker_name", new TableInfo.Column("main_maker_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("main_maker_ruby", new TableInfo.Column("main_maker_ruby", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("product_page_begin", new TableInfo.Column("product_page_begin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("play_begin", new TableInfo.Column("play_begin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("bookmark_timestamp", new TableInfo.Column("bookmark_timestamp", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("bookmark_update_flag", new TableInfo.Column("bookmark_update_flag", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // This is the only column here whose default is "1" rather than "0" or "''", matching
        // DEFAULT 1 in the CREATE statement.
        _columnsMyLibrary.put("bookmark_suffix_max", new TableInfo.Column("bookmark_suffix_max", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("bookmark_position", new TableInfo.Column("bookmark_position", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("marker_timestamp", new TableInfo.Column("marker_timestamp", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrary.put("marker_update_flag", new TableInfo.Column("marker_update_flag", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyLibrary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyLibrary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyLibrary = new TableInfo("my_library", _columnsMyLibrary, _foreignKeysMyLibrary, _indicesMyLibrary);
        final TableInfo _existingMyLibrary = TableInfo.read(_db, "my_library");
        if (!_infoMyLibrary.equals(_existingMyLibrary)) {
          return new RoomOpenHelper.ValidationResult(false, "my_library(com.galratix.app.dmmbooks.domain.db.MyLibraryRecord).\n"
                  + " Expected:\n" + _infoMyLibrary + "\n"
                  + " Found:\n" + _existingMyLibrary);
        }
        final HashMap<String, TableInfo.Column> _columnsMyLibrarySort = new HashMap<String, TableInfo.Column>(9);
        _columnsMyLibrarySort.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrarySort.put("entry_type", new TableInfo.Column("entry_type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrarySort.put("shop_name", new TableInfo.Column("shop_name", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrarySort.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrarySort.put("sp_number", new TableInfo.Column("sp_number", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position follows the PRIMARY KEY clause, not declaration order. In PRIMARY KEY(...,
        // sp_number, bookshelf_id, series_id, main_maker_id), bookshelf_id is 6th and series_id
        // 7th, although series_id is declared earlier in the table.
        _columnsMyLibrarySort.put("series_id", new TableInfo.Column("series_id", "TEXT", true, 7, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrarySort.put("bookshelf_id", new TableInfo.Column("bookshelf_id", "INTEGER", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrarySort.put("sort_order", new TableInfo.Column("sort_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLibrarySort.put("main_maker_id", new TableInfo.Column("main_maker_id", "TEXT", true, 8, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyLibrarySort = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyLibrarySort = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyLibrarySort = new TableInfo("my_library_sort", _columnsMyLibrarySort, _foreignKeysMyLibrarySort, _indicesMyLibrarySort);
        final TableInfo _existingMyLibrarySort = TableInfo.read(_db, "my_library_sort");
        if (!_infoMyLibrarySort.equals(_existingMyLibrarySort)) {
          return new RoomOpenHelper.ValidationResult(false, "my_library_sort(com.galratix.app.dmmbooks.domain.db.MyLibrarySortRecord).\n"
                  + " Expected:\n" + _infoMyLibrarySort + "\n"
                  + " Found:\n" + _existingMyLibrarySort);
        }
        // All six tables matched, so a valid result is returned with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5339256c3e311381a48a3db79fafed5b", "934cae994cc9c477bd136ea2cd78c617");
    // The builder takes the context and file name from the configuration. Under
    // SupportSQLiteOpenHelper's rules, a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so a different SupportSQLiteOpenHelper
    // implementation can be plugged in without touching this class. The helper returned here
    // serves every DAO and clearAllTables.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Follows the same double-checked pattern as bookmarkDao and caches one FreeBookDao_Impl per
   * database instance.
   */
  @Override
  public FreeBookDao freeBookDao() {
    if (_freeBookDao != null) {
      return _freeBookDao;
    } else {
      synchronized(this) {
        if(_freeBookDao == null) {
          _freeBookDao = new FreeBookDao_Impl(this);
        }
        return _freeBookDao;
      }
    }
  }

  /**
   * Returns the two automatic steps, 18 to 19 and 19 to 20, which Room can chain to bring a
   * version 18 file to 20. The specs map goes unused because neither step needs a spec. A file
   * older than 18 has no path in this list.
   */
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new DmmBooksDatabase_AutoMigration_18_19_Impl());
    _autoMigrations.add(new DmmBooksDatabase_AutoMigration_19_20_Impl());
    return _autoMigrations;
  }

  /**
   * The set is empty because no automatic migration here needs an AutoMigrationSpec, so there is
   * nothing for the builder to demand.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports through
   * getRequiredConverters. Room uses this to check that the required converters were supplied to
   * the builder.
   */
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BookmarkDao.class, BookmarkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookshelfDao.class, BookshelfDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FreeBookDao.class, FreeBookDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MarkerDao.class, MarkerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MyLibraryDao.class, MyLibraryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MyLibrarySortDao.class, MyLibrarySortDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Follows the same double-checked pattern and caches one MarkerDao_Impl per database instance.
   */
  @Override
  public MarkerDao markerDao() {
    if (_markerDao != null) {
      return _markerDao;
    } else {
      synchronized(this) {
        if(_markerDao == null) {
          _markerDao = new MarkerDao_Impl(this);
        }
        return _markerDao;
      }
    }
  }

  /**
   * Follows the same double-checked pattern and caches one MyLibraryDao_Impl per database
   * instance.
   */
  @Override
  public MyLibraryDao myLibraryDao() {
    if (_myLibraryDao != null) {
      return _myLibraryDao;
    } else {
      synchronized(this) {
        if(_myLibraryDao == null) {
          _myLibraryDao = new MyLibraryDao_Impl(this);
        }
        return _myLibraryDao;
      }
    }
  }

  /**
   * Follows the same double-checked pattern and caches one MyLibrarySortDao_Impl per database
   * instance, completing the six DAO accessors.
   */
  @Override
  public MyLibrarySortDao myLibrarySortDao() {
    if (_myLibrarySortDao != null) {
      return _myLibrarySortDao;
    } else {
      synchronized(this) {
        if(_myLibrarySortDao == null) {
          _myLibrarySortDao = new MyLibrarySortDao_Impl(this);
        }
        return _myLibrarySortDao;
      }
    }
  }
}
