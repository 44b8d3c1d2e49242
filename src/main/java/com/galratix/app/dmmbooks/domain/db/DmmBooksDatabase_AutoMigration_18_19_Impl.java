/*
 * Upgrades the app's Room database from schema version 18 to 19 by giving the my_library table an
 * is_reservation column. migrate first appends the column with ALTER TABLE and then rebuilds the
 * table. The rebuild creates _new_my_library with the full version-19 layout, copies the rows
 * across by named columns, drops the old table and renames the new one into place. Each SQL
 * statement goes either through the New Relic SQLiteInstrumentation wrapper or straight to the
 * database, depending on the object's runtime type. The spec object's onPostMigrate hook runs only
 * after the table has its final name.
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
final class DmmBooksDatabase_AutoMigration_18_19_Impl extends Migration {
  // Created once per migration object and used only at the end of migrate, where it receives the
  // same database handle the SQL statements ran on.
  private final AutoMigrationSpec callback = new DmmBooksDatabase.Migration18to19();

  // super(18, 19) fixes the version pair Room matches against. Room picks this object when an
  // installed database reports version 18 and the app needs version 19 or later, chaining it with
  // a 19-to-20 step such as the class below.
  public DmmBooksDatabase_AutoMigration_18_19_Impl() {
    super(18, 19);
  }

  // The steps run strictly in order. If any statement throws, the rest are skipped and the
  // exception leaves migrate, so onPostMigrate is not called.
  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // The cast to Object lets the instanceof test compile even though the declared interface type
    // and the framework SQLiteDatabase class are unrelated. When the runtime object is a framework
    // SQLiteDatabase, the statement goes through SQLiteInstrumentation.execSQL; otherwise it goes
    // through the SupportSQLiteDatabase itself. Both branches carry identical SQL text, and the
    // same test is repeated before every statement below.
    if ((Object) db instanceof SQLiteDatabase) {
      // ADD COLUMN appends is_reservation after the existing columns. NOT NULL needs the DEFAULT 0
      // so that rows already in the table get a value: a library with 3 rows ends up with
      // is_reservation = 0 in all 3.
      SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE `my_library` ADD COLUMN `is_reservation` INTEGER NOT NULL DEFAULT 0");
    } else {
      db.execSQL("ALTER TABLE `my_library` ADD COLUMN `is_reservation` INTEGER NOT NULL DEFAULT 0");
    }
    if ((Object) db instanceof SQLiteDatabase) {
      // IF NOT EXISTS keeps an existing _new_my_library as it is, instead of failing or replacing
      // it. This layout places is_reservation directly after is_adult rather than last. It keeps
      // the composite primary key on user_id, entry_type, shop_name, product_id and sp_number.
      SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `_new_my_library` (`user_id` TEXT NOT NULL, `entry_type` TEXT NOT NULL, `shop_name` TEXT NOT NULL, `product_id` TEXT NOT NULL, `sp_number` TEXT NOT NULL, `series_id` TEXT NOT NULL, `series_name` TEXT NOT NULL, `category_id` INTEGER, `category_key_name` TEXT NOT NULL, `category_name` TEXT NOT NULL, `is_adult` INTEGER NOT NULL, `is_reservation` INTEGER NOT NULL DEFAULT 0, `title` TEXT NOT NULL, `title_ruby` TEXT, `main_author_name` TEXT, `main_author_ruby` TEXT, `vol_no` INTEGER, `file_name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `dlfile_type` TEXT NOT NULL, `file_size` TEXT NOT NULL, `dlfile_size` INTEGER NOT NULL DEFAULT 0, `image_src` TEXT NOT NULL, `bookdetail_url` TEXT, `has_expire` INTEGER NOT NULL, `expire_date` TEXT NOT NULL, `purchase_date` TEXT NOT NULL, `number_of_pages` INTEGER NOT NULL DEFAULT 0, `current_page_index` INTEGER NOT NULL DEFAULT 0, `last_reading_date` TEXT, `finished_reading` INTEGER NOT NULL DEFAULT 0, `content_replacement` INTEGER NOT NULL DEFAULT 0, `bookshelf_id` INTEGER NOT NULL, `trans_type` TEXT NOT NULL, `paid_type` TEXT, `paid_title` TEXT, `paid_image_src` TEXT, `paid_url` TEXT, `paid_latest_number` TEXT, `delete_flag` INTEGER NOT NULL DEFAULT 0, `detail_url_for_next` TEXT, `has_tachiyomi` INTEGER NOT NULL DEFAULT 0, `tachiyomi_url` TEXT NOT NULL DEFAULT '', `main_author_id` TEXT, `main_maker_id` TEXT NOT NULL, `main_maker_name` TEXT NOT NULL, `main_maker_ruby` TEXT, `product_page_begin` TEXT, `play_begin` TEXT NOT NULL, `bookmark_timestamp` TEXT NOT NULL DEFAULT '', `bookmark_update_flag` INTEGER NOT NULL DEFAULT 0, `bookmark_suffix_max` INTEGER NOT NULL DEFAULT 1, `bookmark_position` TEXT NOT NULL DEFAULT '', `marker_timestamp` TEXT NOT NULL DEFAULT '', `marker_update_flag` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`user_id`, `entry_type`, `shop_name`, `product_id`, `sp_number`))");
    } else {
      db.execSQL("CREATE TABLE IF NOT EXISTS `_new_my_library` (`user_id` TEXT NOT NULL, `entry_type` TEXT NOT NULL, `shop_name` TEXT NOT NULL, `product_id` TEXT NOT NULL, `sp_number` TEXT NOT NULL, `series_id` TEXT NOT NULL, `series_name` TEXT NOT NULL, `category_id` INTEGER, `category_key_name` TEXT NOT NULL, `category_name` TEXT NOT NULL, `is_adult` INTEGER NOT NULL, `is_reservation` INTEGER NOT NULL DEFAULT 0, `title` TEXT NOT NULL, `title_ruby` TEXT, `main_author_name` TEXT, `main_author_ruby` TEXT, `vol_no` INTEGER, `file_name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `dlfile_type` TEXT NOT NULL, `file_size` TEXT NOT NULL, `dlfile_size` INTEGER NOT NULL DEFAULT 0, `image_src` TEXT NOT NULL, `bookdetail_url` TEXT, `has_expire` INTEGER NOT NULL, `expire_date` TEXT NOT NULL, `purchase_date` TEXT NOT NULL, `number_of_pages` INTEGER NOT NULL DEFAULT 0, `current_page_index` INTEGER NOT NULL DEFAULT 0, `last_reading_date` TEXT, `finished_reading` INTEGER NOT NULL DEFAULT 0, `content_replacement` INTEGER NOT NULL DEFAULT 0, `bookshelf_id` INTEGER NOT NULL, `trans_type` TEXT NOT NULL, `paid_type` TEXT, `paid_title` TEXT, `paid_image_src` TEXT, `paid_url` TEXT, `paid_latest_number` TEXT, `delete_flag` INTEGER NOT NULL DEFAULT 0, `detail_url_for_next` TEXT, `has_tachiyomi` INTEGER NOT NULL DEFAULT 0, `tachiyomi_url` TEXT NOT NULL DEFAULT '', `main_author_id` TEXT, `main_maker_id` TEXT NOT NULL, `main_maker_name` TEXT NOT NULL, `main_maker_ruby` TEXT, `product_page_begin` TEXT, `play_begin` TEXT NOT NULL, `bookmark_timestamp` TEXT NOT NULL DEFAULT '', `bookmark_update_flag` INTEGER NOT NULL DEFAULT 0, `bookmark_suffix_max` INTEGER NOT NULL DEFAULT 1, `bookmark_position` TEXT NOT NULL DEFAULT '', `marker_timestamp` TEXT NOT NULL DEFAULT '', `marker_update_flag` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`user_id`, `entry_type`, `shop_name`, `product_id`, `sp_number`))");
    }
    if ((Object) db instanceof SQLiteDatabase) {
      // The copy names each column on both sides, so values land by name and not by position.
      // is_reservation is left out, so every copied row takes its DEFAULT 0, the same value the
      // ALTER TABLE step had just given it. If an old row breaks a NOT NULL rule or the primary
      // key of the new table, this statement throws and my_library is not dropped.
      SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "INSERT INTO `_new_my_library` (`user_id`,`entry_type`,`shop_name`,`product_id`,`sp_number`,`series_id`,`series_name`,`category_id`,`category_key_name`,`category_name`,`is_adult`,`title`,`title_ruby`,`main_author_name`,`main_author_ruby`,`vol_no`,`file_name`,`file_type`,`dlfile_type`,`file_size`,`dlfile_size`,`image_src`,`bookdetail_url`,`has_expire`,`expire_date`,`purchase_date`,`number_of_pages`,`current_page_index`,`last_reading_date`,`finished_reading`,`content_replacement`,`bookshelf_id`,`trans_type`,`paid_type`,`paid_title`,`paid_image_src`,`paid_url`,`paid_latest_number`,`delete_flag`,`detail_url_for_next`,`has_tachiyomi`,`tachiyomi_url`,`main_author_id`,`main_maker_id`,`main_maker_name`,`main_maker_ruby`,`product_page_begin`,`play_begin`,`bookmark_timestamp`,`bookmark_update_flag`,`bookmark_suffix_max`,`bookmark_position`,`marker_timestamp`,`marker_update_flag`) SELECT `user_id`,`entry_type`,`shop_name`,`product_id`,`sp_number`,`series_id`,`series_name`,`category_id`,`category_key_name`,`category_name`,`is_adult`,`title`,`title_ruby`,`main_author_name`,`main_author_ruby`,`vol_no`,`file_name`,`file_type`,`dlfile_type`,`file_size`,`dlfile_size`,`image_src`,`bookdetail_url`,`has_expire`,`expire_date`,`purchase_date`,`number_of_pages`,`current_page_index`,`last_reading_date`,`finished_reading`,`content_replacement`,`bookshelf_id`,`trans_type`,`paid_type`,`paid_title`,`paid_image_src`,`paid_url`,`paid_latest_number`,`delete_flag`,`detail_url_for_next`,`has_tachiyomi`,`tachiyomi_url`,`main_author_id`,`main_maker_id`,`main_maker_name`,`main_maker_ruby`,`product_page_begin`,`play_begin`,`bookmark_timestamp`,`bookmark_update_flag`,`bookmark_suffix_max`,`bookmark_position`,`marker_timestamp`,`marker_update_flag` FROM `my_library`");
    } else {
      db.execSQL("INSERT INTO `_new_my_library` (`user_id`,`entry_type`,`shop_name`,`product_id`,`sp_number`,`series_id`,`series_name`,`category_id`,`category_key_name`,`category_name`,`is_adult`,`title`,`title_ruby`,`main_author_name`,`main_author_ruby`,`vol_no`,`file_name`,`file_type`,`dlfile_type`,`file_size`,`dlfile_size`,`image_src`,`bookdetail_url`,`has_expire`,`expire_date`,`purchase_date`,`number_of_pages`,`current_page_index`,`last_reading_date`,`finished_reading`,`content_replacement`,`bookshelf_id`,`trans_type`,`paid_type`,`paid_title`,`paid_image_src`,`paid_url`,`paid_latest_number`,`delete_flag`,`detail_url_for_next`,`has_tachiyomi`,`tachiyomi_url`,`main_author_id`,`main_maker_id`,`main_maker_name`,`main_maker_ruby`,`product_page_begin`,`play_begin`,`bookmark_timestamp`,`bookmark_update_flag`,`bookmark_suffix_max`,`bookmark_position`,`marker_timestamp`,`marker_update_flag`) SELECT `user_id`,`entry_type`,`shop_name`,`product_id`,`sp_number`,`series_id`,`series_name`,`category_id`,`category_key_name`,`category_name`,`is_adult`,`title`,`title_ruby`,`main_author_name`,`main_author_ruby`,`vol_no`,`file_name`,`file_type`,`dlfile_type`,`file_size`,`dlfile_size`,`image_src`,`bookdetail_url`,`has_expire`,`expire_date`,`purchase_date`,`number_of_pages`,`current_page_index`,`last_reading_date`,`finished_reading`,`content_replacement`,`bookshelf_id`,`trans_type`,`paid_type`,`paid_title`,`paid_image_src`,`paid_url`,`paid_latest_number`,`delete_flag`,`detail_url_for_next`,`has_tachiyomi`,`tachiyomi_url`,`main_author_id`,`main_maker_id`,`main_maker_name`,`main_maker_ruby`,`product_page_begin`,`play_begin`,`bookmark_timestamp`,`bookmark_update_flag`,`bookmark_suffix_max`,`bookmark_position`,`marker_timestamp`,`marker_update_flag` FROM `my_library`");
    }
    if ((Object) db instanceof SQLiteDatabase) {
      // Must follow the copy, since dropping earlier would lose every row. It must also precede
      // the rename, which would otherwise collide with the existing my_library name.
      SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE `my_library`");
    } else {
      db.execSQL("DROP TABLE `my_library`");
    }
    if ((Object) db instanceof SQLiteDatabase) {
      // After the rename, my_library holds the rebuilt layout and the copied rows, and
      // _new_my_library no longer exists, so a later rebuild step can create it afresh.
      SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE `_new_my_library` RENAME TO `my_library`");
    } else {
      db.execSQL("ALTER TABLE `_new_my_library` RENAME TO `my_library`");
    }
    // Runs last, once my_library already has its version-19 layout, so anything the hook does with
    // that table sees the new column set.
    callback.onPostMigrate(db);
  }
}
