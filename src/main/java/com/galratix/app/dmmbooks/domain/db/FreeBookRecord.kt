/*
 * Room entity for the free_books table, with one row per free title holding its package source and
 * streaming URL.
 */
package com.galratix.app.dmmbooks.domain.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id defaults to 0, which Room treats as unset on insert, so records built without an id get a
 * fresh key and never replace existing rows in bulkUpsert.
 */
@Entity(tableName = FreeBookRecord.TABLE_NAME)
data class FreeBookRecord(
    @ColumnInfo(name = C_ID)
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = C_TITLE)
    val title: String,
    @ColumnInfo(name = C_PACKAGE_SRC)
    val packageSrc: String,
    @ColumnInfo(name = C_STREAMING_URL)
    val streamingUrl: String,
) {
    companion object {
        const val TABLE_NAME = "free_books"
        const val C_ID = "id"
        const val C_TITLE = "title"
        const val C_PACKAGE_SRC = "package_src"
        const val C_STREAMING_URL = "streaming_url"
        const val C_DETAIL_URL = "detail_url"
    }
}
