/*
 * Upgrades the app's SQLite schema one version at a time, from 1 to 14, using SQL text stored in
 * the app's assets. The steps for versions 2 to 13 run every script in one or two asset
 * directories, in file-name order. The step to version 14 rebuilds each table instead. It sets
 * null text cells to '' and null integer cells to 0, renames the table to tmp_<name>, recreates it
 * from a script under sql/create/v14, copies the rows back and drops the temporary table. Each
 * migrateXtoY expects the database to be at version X.
 */
package com.galratix.app.dmmbooks.database.migration

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.Arrays
import okio.buffer
import okio.source
import timber.log.Timber

object DmmBooksMigration {

    /**
     * Base asset folder for the per-version scripts; each step appends a three-digit target
     * version such as 002, sometimes with a subfolder.
     */
    private const val SQL_DIR_VUP = "sql/vup"
    /**
     * Folder of the version 14 CREATE scripts that migrateTable reads before a table is renamed.
     */
    private const val SQL_DIR_CREATE_V14 = "sql/create/v14"

    @JvmStatic
    fun migrate1to2(context: Context, database: SupportSQLiteDatabase) {
        execAllSqlInDirectory(context, database, "$SQL_DIR_VUP/002/create")
    }

    @JvmStatic
    fun migrate2to3(context: Context, database: SupportSQLiteDatabase) {
        // The whole drop folder runs before the create folder, and files inside each folder run in
        // sorted order.
        execAllSqlInDirectory(context, database, "$SQL_DIR_VUP/003/drop")
        execAllSqlInDirectory(context, database, "$SQL_DIR_VUP/003/create")
    }

    @JvmStatic
    fun migrate3to4(context: Context, database: SupportSQLiteDatabase) {
        execAllSqlInDirectory(context, database, "$SQL_DIR_VUP/004/bookshelf_datatype_change")
        execAllSqlInDirectory(context, database, "$SQL_DIR_VUP/004/create")
    }

    @JvmStatic
    fun migrate4to5(context: Context, database: SupportSQLiteDatabase) {
        execAllSqlInDirectory(context, database, "$SQL_DIR_VUP/005/my_library_add_column")
    }

    @JvmStatic
    fun migrate5to6(context: Context, database: SupportSQLiteDatabase) {
        execAllSqlInDirectory(context, database, "$SQL_DIR_VUP/006/my_library_add_column")
    }

    @JvmStatic
    fun migrate6to7(context: Context, database: SupportSQLiteDatabase) {
        execAllSqlInDirectory(context, database, "$SQL_DIR_VUP/007/my_library_add_column")
        execAllSqlInDirectory(context, database, "$SQL_DIR_VUP/007/create")
    }

    @JvmStatic
    fun migrate7to8(context: Context, database: SupportSQLiteDatabase) {
        execAllSqlInDirectory(context, database, "$SQL_DIR_VUP/008")
    }

    @JvmStatic
    fun migrate8to9(context: Context, database: SupportSQLiteDatabase) {
        execAllSqlInDirectory(context, database, "$SQL_DIR_VUP/009")
    }

    @JvmStatic
    fun migrate9to10(context: Context, database: SupportSQLiteDatabase) {
        execAllSqlInDirectory(context, database, "$SQL_DIR_VUP/010")
    }

    @JvmStatic
    fun migrate10to11(context: Context, database: SupportSQLiteDatabase) {
        execAllSqlInDirectory(context, database, "$SQL_DIR_VUP/011")
    }

    @JvmStatic
    fun migrate11to12(context: Context, database: SupportSQLiteDatabase) {
        execAllSqlInDirectory(context, database, "$SQL_DIR_VUP/012")
    }

    @JvmStatic
    fun migrate12to13(context: Context, database: SupportSQLiteDatabase) {
        execAllSqlInDirectory(context, database, "$SQL_DIR_VUP/013")
    }

    @JvmStatic
    fun migrate13to14(context: Context, database: SupportSQLiteDatabase) {
        // Only text columns are filled here, and no keep list is given, so the copy uses SELECT *.
        // The v14 table must therefore have the same column count and order as the old one.
        migrateTable(
                context, database, "bookmark",
                arrayOf("memo", "label", "creation_date"),
                sqlFileName = "bookmark.sql"
        );
        // The third positional argument is integerColumnNames, so bookshelf_id, bookshelf_order
        // and is_lock become 0 where null.
        migrateTable(
                context, database, "bookshelf",
                arrayOf("user_id", "bookshelf_name"),
                arrayOf("bookshelf_id", "bookshelf_order", "is_lock"),
                sqlFileName = "bookshelf.sql"
        );
        migrateTable(
                context, database, "free_books",
                arrayOf("title", "package_src", "detail_url"),
                sqlFileName = "free_books.sql"
        );
        migrateTable(
                context, database, "marker",
                arrayOf("user_id", "entry_type", "shop_name", "product_id", "sp_number", "marker_id", "marker_text", "marker_color", "marker_ranges", "memo", "label", "creation_date"),
                arrayOf("marker_format"),
                sqlFileName = "marker.sql"
        );
        // Duplicates are removed before my_library_sort's nulls are filled and the table is
        // copied, so each key combination reaches the v14 table once. The check compares the old
        // values, where two nulls count as equal.
        migrateMyLibrary(context, database)
        deleteDuplicatePrimaryKeyMyLibrarySort(database)
        migrateTable(
                context, database, "my_library_sort",
                arrayOf("rowid", "user_id", "entry_type", "shop_name", "product_id", "product_id", "sp_number", "series_id", "main_maker_id"),
                arrayOf("bookshelf_id", "sort_order"),
                sqlFileName = "my_library_sort.sql"
        );
        // Only message_id is filled, with 0, and the rows are copied with SELECT *.
        migrateTable(
                context, database, "notification_history",
                integerColumnNames = arrayOf("message_id"),
                sqlFileName = "notification_history.sql"
        );
    }

    // region migration utilities
    private fun execAllSqlInDirectory(context: Context, database: SupportSQLiteDatabase, sqlDir: String) {
        // If the asset listing returns null, nothing runs, and an empty folder also runs nothing.
        // Each file's full text goes to a single execSQL call.
        val sqlFiles = context.resources.assets.list(sqlDir) ?: return
        // This is plain string order, so 10.sql would run before 2.sql unless names are padded.
        Arrays.sort(sqlFiles) // ファイル名でソートされる
        for (sqlFile in sqlFiles) {
            database.execSQL(readSql(context, sqlDir, sqlFile))
        }
    }

    /**
     * value is pasted into the SQL verbatim, so callers pass the literal text '' or 0. Each column
     * gets its own UPDATE that touches only its null rows, and an empty column list runs nothing.
     */
    private fun fillNullColumn(
            database: SupportSQLiteDatabase,
            tableName: String,
            value: String,
            vararg columnNames: String
    ) {
        for (columnName in columnNames) {
            database.execSQL(
                    "UPDATE $tableName SET $columnName = $value WHERE $columnName IS NULL"
            )
        }
    }
    // endregion

    // region migration 13 -> 14
    internal fun migrateTable(
            context: Context,
            database: SupportSQLiteDatabase,
            tableName: String,
            textColumnNames: Array<String> = emptyArray(),
            integerColumnNames: Array<String> = emptyArray(),
            keepColumnNames: Array<String> = emptyArray(),
            sqlFileName: String,
    ) {
        // Nulls are filled first, so the rows copied into the table built by the v14 script hold
        // no nulls in these columns.
        fillNullColumn(database, tableName, "''", *textColumnNames)
        fillNullColumn(database, tableName, "0", *integerColumnNames)
        // readSql is evaluated before the rename, so a missing script throws after null filling
        // but before the table is touched.
        repaceToNonNullTable(database, tableName, readSql(context, SQL_DIR_CREATE_V14, sqlFileName), *keepColumnNames)
    }

    /**
     * Opens assets/<fileDir>/<fileName> and reads it whole as UTF-8 through okio; a missing asset
     * makes AssetManager.open throw.
     */
    fun readSql(context: Context, fileDir: String, fileName: String): String {
        return context.resources.assets.open("$fileDir/$fileName").source().buffer().readUtf8()
    }

    @VisibleForTesting
    internal fun repaceToNonNullTable(
            database: SupportSQLiteDatabase,
            tableName: String,
            creationSql: String,
            vararg keepColumnNames: String,
    ) {
        // For example, bookmark becomes tmp_bookmark; the rename fails if a table with that name
        // already exists.
        val tmpTableName = "tmp_$tableName"
        database.execSQL("ALTER TABLE $tableName RENAME TO $tmpTableName")
        // creationSql must create a table named tableName, because the INSERT below targets that
        // name.
        database.execSQL(creationSql)
        // Without a column list, INSERT fills the new table's columns in their declared order.
        // SELECT * needs matching column count and order, and a keep list must follow the new
        // table's column order.
        val copyRecordSql = if (keepColumnNames.isEmpty()) {
            "INSERT INTO $tableName SELECT * FROM $tmpTableName"
        } else {
            "INSERT INTO $tableName SELECT ${keepColumnNames.joinToString()} FROM $tmpTableName"
        }
        database.execSQL(copyRecordSql)
        // The old data is dropped only after the copy. If the copy throws, tmp_<name> remains and
        // the original name holds the new, empty table.
        database.execSQL("DROP TABLE $tmpTableName")
    }
    // endregion

    // region migration 13 -> 14 (my_library, my_library_sort)
    internal fun migrateMyLibrary(context: Context, database: SupportSQLiteDatabase) {
        // This is the one call that passes keepColumnNames, so only the listed columns are copied,
        // in that order, and any other old column is left behind in the temporary table that gets
        // dropped.
        migrateTable(
                context, database, "my_library",
                arrayOf("user_id", "entry_type", "shop_name", "product_id", "sp_number", "series_id", "series_name", "category_key_name", "category_name", "title", "title_ruby", "main_maker_id", "main_maker_name", "main_maker_ruby", "file_name", "file_type", "dlfile_type", "file_size", "image_src", "expire_date", "license_expire", "purchase_date", "trans_type", "play_begin", "tachiyomi_url", "bookmark_position"),
                arrayOf("is_adult", "dlfile_size", "has_expire", "number_of_pages", "current_page_index", "finished_reading", "content_replacement", "delete_flag", "has_tachiyomi"),
                arrayOf("user_id", "entry_type", "shop_name", "product_id", "sp_number", "series_id", "series_name", "category_id", "category_key_name", "category_name", "is_adult", "title", "title_ruby", "main_author_name", "main_author_ruby", "vol_no", "file_name", "file_type", "dlfile_type", "file_size", "dlfile_size", "image_src", "bookdetail_url", "has_expire", "expire_date", "license_expire", "purchase_date", "number_of_pages", "current_page_index", "last_reading_date", "finished_reading", "content_replacement", "bookshelf_id", "trans_type", "paid_type", "paid_title", "paid_image_src", "paid_url", "paid_latest_number", "delete_flag", "detail_url_for_next", "has_tachiyomi", "tachiyomi_url", "main_author_id", "main_maker_id", "main_maker_name", "main_maker_ruby", "product_page_begin", "play_begin", "bookmark_timestamp", "bookmark_update_flag", "bookmark_suffix_max", "bookmark_position", "marker_timestamp", "marker_update_flag"),
                sqlFileName = "my_library.sql"
        )
    }

    /**
     * Loads every row into memory, compares each pair of rows, and deletes the smaller-rowid row
     * of each pair that matches. The work grows with the square of the row count.
     */
    internal fun deleteDuplicatePrimaryKeyMyLibrarySort(database: SupportSQLiteDatabase) {
        // rowid is selected explicitly because SELECT * does not return it on its own.
        val cursor = database.query("SELECT rowid, * FROM my_library_sort")
        cursor.use {
            // An empty table returns from the use block, and use still closes the cursor.
            if (cursor.count == 0 || !cursor.moveToFirst()) {
                return@use
            }
            val list = ArrayList<V13MyLibrarySort>()
            do {
                // rowid is kept as a string, so the comparisons below are text comparisons, and
                // the value is concatenated straight into the DELETE.
                val rowId = cursor.getString(cursor.getColumnIndexOrThrow("rowid"))
                val userId = cursor.getString(cursor.getColumnIndexOrThrow("user_id"))
                val entryType = cursor.getString(cursor.getColumnIndexOrThrow("entry_type"))
                val shopName = cursor.getString(cursor.getColumnIndexOrThrow("shop_name"))
                val productId = cursor.getString(cursor.getColumnIndexOrThrow("product_id"))
                val spNumber = cursor.getString(cursor.getColumnIndexOrThrow("sp_number"))
                val seriesId = cursor.getString(cursor.getColumnIndexOrThrow("series_id"))
                val bookshelfId = cursor.getInt(cursor.getColumnIndexOrThrow("bookshelf_id"))
                val mainMakerId = cursor.getString(cursor.getColumnIndexOrThrow("main_maker_id"))
                list.add(V13MyLibrarySort(rowId, userId, entryType, shopName, productId, spNumber, seriesId, bookshelfId, mainMakerId))
            } while (cursor.moveToNext())
            // 主キーが同じものを探し、rowid（文字列比較）が小さい方を削除する
            for (element in list) {
                // Example: with duplicate rowids "9" and "10", "9" compares greater, so row 10 is
                // deleted. With duplicates 1, 2 and 3, row 1 is deleted twice, and the second
                // DELETE matches nothing.
                for (element2 in list.asSequence()
                        .filter { element.rowId > it.rowId } // 同じオブジェクト同士は対象外になる
                        .filter { element.equalsByPrimaryKey(it) }) {
                    try {
                        // The exception is never thrown; it is only logged, carrying the shelf id
                        // in its message.
                        Timber.e(DuplicateMyLibrarySortDeleted("shelfId: ${element2.bookShelfId}"))
                        database.execSQL("DELETE FROM my_library_sort WHERE rowid = " + element2.rowId)
                    } catch (throwable: Throwable) {
                        // 1つ削除でエラーを吐いても次の削除を試させる
                        Timber.e(throwable)
                    }
                }
            }
        }
    }

    /**
     * Gives the duplicate-deletion log entries their own type and message.
     */
    private class DuplicateMyLibrarySortDeleted(message: String) : Exception(message)

    /**
     * Snapshot of one my_library_sort row. The generated equals would also compare rowId, so
     * matching uses equalsByPrimaryKey.
     */
    private data class V13MyLibrarySort(
            val rowId: String,
            val userId: String?,
            val entryType: String?,
            val shopName: String?,
            val productId: String?,
            val spNumber: String?,
            val seriesId: String?,
            val bookShelfId: Int,
            val mainMakerId: String?,
    ) {
        /**
         * Compares every field except rowId; Kotlin == treats two nulls as equal, so rows that are
         * null in the same key columns match.
         */
        fun equalsByPrimaryKey(o: V13MyLibrarySort): Boolean {
            return userId == o.userId && entryType == o.entryType && shopName == o.shopName &&
                    productId == o.productId && spNumber == o.spNumber && seriesId == o.seriesId &&
                    bookShelfId == o.bookShelfId && mainMakerId == o.mainMakerId
        }
    }
    // endregion
}
