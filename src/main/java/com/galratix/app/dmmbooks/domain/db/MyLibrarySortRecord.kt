/*
 * Defines the Room table my_library_sort, which stores one sortOrder per library entry. An entry
 * is identified by user, entry type, shop, product, sp number, bookshelf, series and main maker
 * together. Room takes table and column names from the companion constants, so queries built on
 * them stay in step with the schema.
 */
package com.galratix.app.dmmbooks.domain.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Every column except sort_order is in the composite key, so a row repeating all eight values
 * conflicts. Changing bookShelfId therefore addresses a different row.
 */
@Entity(
    tableName = MyLibrarySortRecord.TABLE_NAME,
    primaryKeys = [
        MyLibrarySortRecord.C_USER_ID,
        MyLibrarySortRecord.C_ENTRY_TYPE,
        MyLibrarySortRecord.C_SHOP_NAME,
        MyLibrarySortRecord.C_PRODUCT_ID,
        MyLibrarySortRecord.C_SP_NUMBER,
        MyLibrarySortRecord.C_BOOKSHELF_ID,
        MyLibrarySortRecord.C_SERIES_ID,
        MyLibrarySortRecord.C_MAKER_ID,
    ]
)
data class MyLibrarySortRecord(
    @ColumnInfo(name = C_USER_ID)
    val userId: String,

    @ColumnInfo(name = C_ENTRY_TYPE)
    val entryType: String,

    @ColumnInfo(name = C_SHOP_NAME)
    val shopName: String,

    @ColumnInfo(name = C_PRODUCT_ID)
    val productId: String,

    @ColumnInfo(name = C_SP_NUMBER)
    val spNumber: String,

    @ColumnInfo(name = C_SERIES_ID)
    val seriesId: String,

    @ColumnInfo(name = C_BOOKSHELF_ID)
    var bookShelfId: Int,
    @ColumnInfo(name = C_SORT_ORDER)
    var sortOrder: Int,
    @ColumnInfo(name = C_MAKER_ID)
    val mainMakerId: String
) {
    companion object {
        const val TABLE_NAME = "my_library_sort"
        /**
         * Names SQLite's implicit rowid column, which no property maps.
         */
        const val C_ROWID = "rowid"

        const val C_USER_ID = "user_id"
        const val C_ENTRY_TYPE = "entry_type"
        const val C_SHOP_NAME = "shop_name"
        const val C_PRODUCT_ID = "product_id"
        const val C_SP_NUMBER = "sp_number"
        const val C_SERIES_ID = "series_id"
        const val C_BOOKSHELF_ID = "bookshelf_id"
        const val C_SORT_ORDER = "sort_order"
        const val C_MAKER_ID = "main_maker_id"
    }
}
