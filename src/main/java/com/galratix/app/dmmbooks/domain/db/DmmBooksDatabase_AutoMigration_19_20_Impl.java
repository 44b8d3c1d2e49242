/*
 * Upgrades the Room database from schema version 19 to 20 by adding a license_expire text column
 * to my_library. migrate appends the column, then rebuilds the table as _new_my_library with the
 * version-20 layout. It copies the rows by named columns, drops the old table and renames the copy
 * into its place. The version-20 layout has no is_reservation column, so the rebuild also discards
 * that column and its values. Statements reach the database either through SQLiteInstrumentation
 * or directly, chosen by the handle's runtime type, and the spec's onPostMigrate hook runs last.
 */
package com.galratix.app.dmmbooks.domain.db;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

@Instrumented
@SuppressWarnings({"unchecked", "deprecation"})
final class DmmBooksDatabase_AutoMigration_19_20_Impl extends Migration {
  // Built together with this migration object and touched only after every SQL step has succeeded.
  private final AutoMigrationSpec callback = new DmmBooksDatabase.Migration19to20();

  // super(19, 20) makes Room use this object for a database at version 19. It runs after the
  // 18-to-19 step when Room is upgrading an older database, or on its own when the database is
  // already at 19.
  public DmmBooksDatabase_AutoMigration_19_20_Impl() {
    super(19, 20);
  }

  // Any exception from a statement propagates out immediately, leaving the later statements and
  // the hook unrun.
  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // The instanceof check sends the statement through the New Relic wrapper only for a framework
    // SQLiteDatabase; any other SupportSQLiteDatabase runs it via its own execSQL. The SQL text is
    // the same either way.
    if ((Object) db instanceof SQLiteDatabase) {
      // The empty-string default is what lets a NOT NULL text column be added to a table that
      // already has rows: 5 existing rows each get license_expire = ''.
      SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE `my_library` ADD COLUMN `license_expire` TEXT NOT NULL DEFAULT ''");
    } else {
      db.execSQL("ALTER TABLE `my_library` ADD COLUMN `license_expire` TEXT NOT NULL DEFAULT ''");
    }
    if ((Object) db instanceof SQLiteDatabase) {
      // The target layout puts license_expire right after expire_date and contains no
      // is_reservation column. The five-column primary key is the same as in the 18-to-19 rebuild.
      SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `_new_my_library` (`user_id` TEXT NOT NULL, `entry_type` TEXT NOT NULL, `shop_name` TEXT NOT NULL, `product_id` TEXT NOT NULL, `sp_number` TEXT NOT NULL, `series_id` TEXT NOT NULL, `series_name` TEXT NOT NULL, `category_id` INTEGER, `category_key_name` TEXT NOT NULL, `category_name` TEXT NOT NULL, `is_adult` INTEGER NOT NULL, `title` TEXT NOT NULL, `title_ruby` TEXT, `main_author_name` TEXT, `main_author_ruby` TEXT, `vol_no` INTEGER, `file_name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `dlfile_type` TEXT NOT NULL, `file_size` TEXT NOT NULL, `dlfile_size` INTEGER NOT NULL DEFAULT 0, `image_src` TEXT NOT NULL, `bookdetail_url` TEXT, `has_expire` INTEGER NOT NULL, `expire_date` TEXT NOT NULL, `license_expire` TEXT NOT NULL DEFAULT '', `purchase_date` TEXT NOT NULL, `number_of_pages` INTEGER NOT NULL DEFAULT 0, `current_page_index` INTEGER NOT NULL DEFAULT 0, `last_reading_date` TEXT, `finished_reading` INTEGER NOT NULL DEFAULT 0, `content_replacement` INTEGER NOT NULL DEFAULT 0, `bookshelf_id` INTEGER NOT NULL, `trans_type` TEXT NOT NULL, `paid_type` TEXT, `paid_title` TEXT, `paid_image_src` TEXT, `paid_url` TEXT, `paid_latest_number` TEXT, `delete_flag` INTEGER NOT NULL DEFAULT 0, `detail_url_for_next` TEXT, `has_tachiyomi` INTEGER NOT NULL DEFAULT 0, `tachiyomi_url` TEXT NOT NULL DEFAULT '', `main_author_id` TEXT, `main_maker_id` TEXT NOT NULL, `main_maker_name` TEXT NOT NULL, `main_maker_ruby` TEXT, `product_page_begin` TEXT, `play_begin` TEXT NOT NULL, `bookmark_timestamp` TEXT NOT NULL DEFAULT '', `bookmark_update_flag` INTEGER NOT NULL DEFAULT 0, `bookmark_suffix_max` INTEGER NOT NULL DEFAULT 1, `bookmark_position` TEXT NOT NULL DEFAULT '', `marker_timestamp` TEXT NOT NULL DEFAULT '', `marker_update_flag` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`user_id`, `entry_type`, `shop_name`, `product_id`, `sp_number`))");
    } else {
      db.execSQL("CREATE TABLE IF NOT EXISTS `_new_my_library` (`user_id` TEXT NOT NULL, `entry_type` TEXT NOT NULL, `shop_name` TEXT NOT NULL, `product_id` TEXT NOT NULL, `sp_number` TEXT NOT NULL, `series_id` TEXT NOT NULL, `series_name` TEXT NOT NULL, `category_id` INTEGER, `category_key_name` TEXT NOT NULL, `category_name` TEXT NOT NULL, `is_adult` INTEGER NOT NULL, `title` TEXT NOT NULL, `title_ruby` TEXT, `main_author_name` TEXT, `main_author_ruby` TEXT, `vol_no` INTEGER, `file_name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `dlfile_type` TEXT NOT NULL, `file_size` TEXT NOT NULL, `dlfile_size` INTEGER NOT NULL DEFAULT 0, `image_src` TEXT NOT NULL, `bookdetail_url` TEXT, `has_expire` INTEGER NOT NULL, `expire_date` TEXT NOT NULL, `license_expire` TEXT NOT NULL DEFAULT '', `purchase_date` TEXT NOT NULL, `number_of_pages` INTEGER NOT NULL DEFAULT 0, `current_page_index` INTEGER NOT NULL DEFAULT 0, `last_reading_date` TEXT, `finished_reading` INTEGER NOT NULL DEFAULT 0, `content_replacement` INTEGER NOT NULL DEFAULT 0, `bookshelf_id` INTEGER NOT NULL, `trans_type` TEXT NOT NULL, `paid_type` TEXT, `paid_title` TEXT, `paid_image_src` TEXT, `paid_url` TEXT, `paid_latest_number` TEXT, `delete_flag` INTEGER NOT NULL DEFAULT 0, `detail_url_for_next` TEXT, `has_tachiyomi` INTEGER NOT NULL DEFAULT 0, `tachiyomi_url` TEXT NOT NULL DEFAULT '', `main_author_id` TEXT, `main_maker_id` TEXT NOT NULL, `main_maker_name` TEXT NOT NULL, `main_maker_ruby` TEXT, `product_page_begin` TEXT, `play_begin` TEXT NOT NULL, `bookmark_timestamp` TEXT NOT NULL DEFAULT '', `bookmark_update_flag` INTEGER NOT NULL DEFAULT 0, `bookmark_suffix_max` INTEGER NOT NULL DEFAULT 1, `bookmark_position` TEXT NOT NULL DEFAULT '', `marker_timestamp` TEXT NOT NULL DEFAULT '', `marker_update_flag` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`user_id`, `entry_type`, `shop_name`, `product_id`, `sp_number`))");
    }
    if ((Object) db instanceof SQLiteDatabase) {
      // Neither license_expire nor is_reservation appears in the column lists. Each new row
      // therefore gets license_expire = '' from its default, and is_reservation values are read by
      // nothing here. A NOT NULL or primary-key violation in the new table makes this statement
      // throw before my_library is dropped.
      SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "INSERT INTO `_new_my_library` (`user_id`,`entry_type`,`shop_name`,`product_id`,`sp_number`,`series_id`,`series_name`,`category_id`,`category_key_name`,`category_name`,`is_adult`,`title`,`title_ruby`,`main_author_name`,`main_author_ruby`,`vol_no`,`file_name`,`file_type`,`dlfile_type`,`file_size`,`dlfile_size`,`image_src`,`bookdetail_url`,`has_expire`,`expire_date`,`purchase_date`,`number_of_pages`,`current_page_index`,`last_reading_date`,`finished_reading`,`content_replacement`,`bookshelf_id`,`trans_type`,`paid_type`,`paid_title`,`paid_image_src`,`paid_url`,`paid_latest_number`,`delete_flag`,`detail_url_for_next`,`has_tachiyomi`,`tachiyomi_url`,`main_author_id`,`main_maker_id`,`main_maker_name`,`main_maker_ruby`,`product_page_begin`,`play_begin`,`bookmark_timestamp`,`bookmark_update_flag`,`bookmark_suffix_max`,`bookmark_position`,`marker_timestamp`,`marker_update_flag`) SELECT `user_id`,`entry_type`,`shop_name`,`product_id`,`sp_number`,`series_id`,`series_name`,`category_id`,`category_key_name`,`category_name`,`is_adult`,`title`,`title_ruby`,`main_author_name`,`main_author_ruby`,`vol_no`,`file_name`,`file_type`,`dlfile_type`,`file_size`,`dlfile_size`,`image_src`,`bookdetail_url`,`has_expire`,`expire_date`,`purchase_date`,`number_of_pages`,`current_page_index`,`last_reading_date`,`finished_reading`,`content_replacement`,`bookshelf_id`,`trans_type`,`paid_type`,`paid_title`,`paid_image_src`,`paid_url`,`paid_latest_number`,`delete_flag`,`detail_url_for_next`,`has_tachiyomi`,`tachiyomi_url`,`main_author_id`,`main_maker_id`,`main_maker_name`,`main_maker_ruby`,`product_page_begin`,`play_begin`,`bookmark_timestamp`,`bookmark_update_flag`,`bookmark_suffix_max`,`bookmark_position`,`marker_timestamp`,`marker_update_flag` FROM `my_library`");
    } else {
      db.execSQL("INSERT INTO `_new_my_library` (`user_id`,`entry_type`,`shop_name`,`product_id`,`sp_number`,`series_id`,`series_name`,`category_id`,`category_key_name`,`category_name`,`is_adult`,`title`,`title_ruby`,`main_author_name`,`main_author_ruby`,`vol_no`,`file_name`,`file_type`,`dlfile_type`,`file_size`,`dlfile_size`,`image_src`,`bookdetail_url`,`has_expire`,`expire_date`,`purchase_date`,`number_of_pages`,`current_page_index`,`last_reading_date`,`finished_reading`,`content_replacement`,`bookshelf_id`,`trans_type`,`paid_type`,`paid_title`,`paid_image_src`,`paid_url`,`paid_latest_number`,`delete_flag`,`detail_url_for_next`,`has_tachiyomi`,`tachiyomi_url`,`main_author_id`,`main_maker_id`,`main_maker_name`,`main_maker_ruby`,`product_page_begin`,`play_begin`,`bookmark_timestamp`,`bookmark_update_flag`,`bookmark_suffix_max`,`bookmark_position`,`marker_timestamp`,`marker_update_flag`) SELECT `user_id`,`entry_type`,`shop_name`,`product_id`,`sp_number`,`series_id`,`series_name`,`category_id`,`category_key_name`,`category_name`,`is_adult`,`title`,`title_ruby`,`main_author_name`,`main_author_ruby`,`vol_no`,`file_name`,`file_type`,`dlfile_type`,`file_size`,`dlfile_size`,`image_src`,`bookdetail_url`,`has_expire`,`expire_date`,`purchase_date`,`number_of_pages`,`current_page_index`,`last_reading_date`,`finished_reading`,`content_replacement`,`bookshelf_id`,`trans_type`,`paid_type`,`paid_title`,`paid_image_src`,`paid_url`,`paid_latest_number`,`delete_flag`,`detail_url_for_next`,`has_tachiyomi`,`tachiyomi_url`,`main_author_id`,`main_maker_id`,`main_maker_name`,`main_maker_ruby`,`product_page_begin`,`play_begin`,`bookmark_timestamp`,`bookmark_update_flag`,`bookmark_suffix_max`,`bookmark_position`,`marker_timestamp`,`marker_update_flag` FROM `my_library`");
    }
    if ((Object) db instanceof SQLiteDatabase) {
      // From this point the is_reservation values are gone, because the only table holding them is
      // removed. Moving this step before the copy would empty the library.
      SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE `my_library`");
    } else {
      db.execSQL("DROP TABLE `my_library`");
    }
    if ((Object) db instanceof SQLiteDatabase) {
      // Gives the rebuilt table the my_library name, which is free only because the drop above has
      // already run.
      SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE `_new_my_library` RENAME TO `my_library`");
    } else {
      db.execSQL("ALTER TABLE `_new_my_library` RENAME TO `my_library`");
    }
    // The hook receives the database only once my_library is in its version-20 shape, with
    // license_expire present and is_reservation absent.
    callback.onPostMigrate(db);
  }
}
