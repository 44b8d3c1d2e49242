/*
 * Room migration from 15 to 16 that rebuilds six tables one after another through
 * DmmBooksMigration helpers: bookmark, bookshelf, marker, my_library, my_library_sort and
 * notification_history. Each table call passes the context and names its own SQL file. For
 * my_library_sort, the duplicate-key cleanup must run before its table call.
 */
package com.galratix.app.dmmbooks.database.migration.v16

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.galratix.app.dmmbooks.database.migration.DmmBooksMigration

class DMMBooksMigrationV15toV16(private val context: Context) : Migration(15, 16) {
    /**
     * All calls act on the same database in sequence. Each table call passes one or two
     * column-name arrays, and notification_history passes an empty first array.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // ブックマークテーブルのマイグレーション
        DmmBooksMigration.migrateTable(
            context, database, "bookmark", arrayOf(
                "memo", "label", "creation_date"
            ), sqlFileName = "bookmark.sql"
        )

        // 本棚テーブルのマイグレーション
        DmmBooksMigration.migrateTable(
            context, database, "bookshelf", arrayOf(
                "user_id", "bookshelf_name"
            ), arrayOf(
                "bookshelf_id", "bookshelf_order", "is_lock"
            ), sqlFileName = "bookshelf.sql"
        )

        // マーカーテーブルのマイグレーション
        DmmBooksMigration.migrateTable(
            context, database, "marker", arrayOf(
                "user_id", "entry_type", "shop_name", "product_id",
                "sp_number", "marker_id", "marker_text", "marker_color",
                "marker_ranges", "memo", "label", "creation_date"
            ), arrayOf("marker_format"), sqlFileName = "marker.sql"
        )

        // マイライブラリーテーブルのマイグレーション
        DmmBooksMigration.migrateMyLibrary(context, database)

        // マイライブラリーソートテーブルのマイグレーション
        // プライマリーキーが重複するレコードを削除してから移行する。
        DmmBooksMigration.deleteDuplicatePrimaryKeyMyLibrarySort(database)
        // The first array here includes rowid and lists product_id twice. The second array holds
        // bookshelf_id and sort_order, matching the pattern of two arrays used for bookshelf.
        DmmBooksMigration.migrateTable(
            context, database, "my_library_sort", arrayOf(
                "rowid", "user_id", "entry_type", "shop_name", "product_id",
                "product_id", "sp_number", "series_id", "main_maker_id"
            ), arrayOf("bookshelf_id", "sort_order"), sqlFileName = "my_library_sort.sql"
        )

        // 通知履歴テーブルのマイグレーション
        DmmBooksMigration.migrateTable(
            context, database, "notification_history", emptyArray(), arrayOf("message_id"),
            sqlFileName = "notification_history.sql"
        )
    }
}
