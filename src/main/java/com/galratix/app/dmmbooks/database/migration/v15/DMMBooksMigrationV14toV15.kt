/*
 * Room migration from schema 14 to 15 that rebuilds free_books with a streaming_url column. The
 * old table is renamed and given that column with an empty default. A new table is then created
 * from the v15 SQL file, rows are copied across, and the temporary table is dropped.
 */
package com.galratix.app.dmmbooks.database.migration.v15

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.galratix.app.dmmbooks.database.migration.DmmBooksMigration

class DMMBooksMigrationV14toV15(private val context: Context) : Migration(14, 15) {
    override fun migrate(database: SupportSQLiteDatabase) {
        val freeBooksSql = DmmBooksMigration.readSql(context, "sql/create/v15", "free_books.sql")
        // The INSERT below names no target columns, so values are placed by position. This order
        // must match the column order in free_books.sql.
        val freeBooksColumns = arrayOf("id", "title", "package_src", "streaming_url")
        val tmpTableName = "tmp_free_books"

        // 旧フリーブックステーブルをリネーム
        database.execSQL("ALTER TABLE free_books RENAME TO $tmpTableName")
        // 旧フリーブックステーブルにストリーミングURLカラムを追加
        database.execSQL("ALTER TABLE $tmpTableName ADD COLUMN streaming_url TEXT DEFAULT '' NOT NULL")

        // 新フリーブックステーブルを作成
        database.execSQL(freeBooksSql)
        // 旧フリーブックステーブルのデータを新フリーブックステーブルにコピー
        database.execSQL(
            "INSERT INTO free_books " +
                "SELECT ${freeBooksColumns.joinToString()} FROM $tmpTableName")
        // 旧フリーブックステーブルを削除
        database.execSQL("DROP TABLE $tmpTableName")
    }
}
