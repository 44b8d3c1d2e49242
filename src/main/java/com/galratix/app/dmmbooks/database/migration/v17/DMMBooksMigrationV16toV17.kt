/*
 * Room migration from 16 to 17 that rebuilds bookmark with id, update_date and delete_flg columns,
 * using the rename, add-columns, create, copy and drop sequence. Copied rows get an empty id and
 * update_date and a delete_flg of 0.
 */
package com.galratix.app.dmmbooks.database.migration.v17

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.galratix.app.dmmbooks.database.migration.DmmBooksMigration

class DMMBooksMigrationV16toV17(private val context: Context) : Migration(16, 17) {
    override fun migrate(database: SupportSQLiteDatabase) {
        val bookmarkSql = DmmBooksMigration.readSql(context, "sql/create/v17", "bookmark.sql")
        // The INSERT names no target columns, so this order must match the v17 bookmark.sql. The
        // three added columns must exist on the temporary table first, or the SELECT fails.
        val bookmarkColumns = arrayOf("bookmark_id", "id", "user_id", "entry_type", "shop_name", "product_id", "sp_number", "bookmark_position", "memo", "label", "creation_date", "update_date", "delete_flg")
        val tmpTableName = "tmp_bookmark"

        // 旧しおりテーブルをリネーム
        database.execSQL("ALTER TABLE bookmark RENAME TO $tmpTableName")
        // 旧しおりテーブルにID、更新日、削除フラグカラムを追加
        database.execSQL("ALTER TABLE $tmpTableName ADD COLUMN id TEXT DEFAULT '' NOT NULL")
        database.execSQL("ALTER TABLE $tmpTableName ADD COLUMN update_date TEXT DEFAULT '' NOT NULL")
        database.execSQL("ALTER TABLE $tmpTableName ADD COLUMN delete_flg INTEGER DEFAULT 0 NOT NULL")

        // 新しおりテーブルを作成
        database.execSQL(bookmarkSql)
        // 旧しおりテーブルのデータを新しおりテーブルにコピー
        database.execSQL("INSERT INTO bookmark SELECT ${bookmarkColumns.joinToString()} FROM $tmpTableName")
        // 旧しおりテーブルを削除
        database.execSQL("DROP TABLE $tmpTableName")
    }
}
