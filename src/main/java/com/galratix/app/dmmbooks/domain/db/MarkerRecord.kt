/*
 * Defines a Room row for one marker, identified by a seven-column composite key. Two secondary
 * constructors take a PrimaryKey that supplies the first five key fields. One of them accepts a
 * packed color Int and stores it as a CSS-style rgba string built by convertRgba. The other stores
 * a color string as given.
 */
package com.galratix.app.dmmbooks.domain.db

import android.graphics.Color
import androidx.annotation.VisibleForTesting
import androidx.room.ColumnInfo
import androidx.room.Entity
import com.galratix.app.dmmbooks.database.entity.PrimaryKey

/**
 * Two rows clash only when all seven key columns match. Text, color, ranges, memo, label and date
 * are not part of the key.
 */
@Entity(
    tableName = MarkerRecord.TABLE_NAME,
    primaryKeys = [
        MarkerRecord.C_USER_ID,
        MarkerRecord.C_ENTRY_TYPE,
        MarkerRecord.C_SHOP_NAME,
        MarkerRecord.C_PRODUCT_ID,
        MarkerRecord.C_SP_NUMBER,
        MarkerRecord.C_MARKER_FORMAT,
        MarkerRecord.C_MARKER_ID,
    ],
)
/**
 * memo is the only var, so it alone can be changed after construction.
 */
data class MarkerRecord(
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
    @ColumnInfo(name = C_MARKER_FORMAT)
    val markerFormat: Int,
    @ColumnInfo(name = C_MARKER_ID)
    val markerId: String,
    @ColumnInfo(name = C_MARKER_TEXT)
    val markerText: String,
    @ColumnInfo(name = C_MARKER_COLOR)
    val markerColor: String,
    @ColumnInfo(name = C_MARKER_RANGES)
    val markerRanges: String,
    @ColumnInfo(name = C_MEMO)
    var memo: String,
    @ColumnInfo(name = C_LABEL)
    val label: String,
    @ColumnInfo(name = C_CREATION_DATE)
    val creationDate: String,
) {
    /**
     * Copies the PrimaryKey fields into the first five columns and converts the color Int. For
     * example, opaque red 0xFFFF0000 becomes "rgba(255,0,0,1.0)".
     */
    constructor(
        primaryKey: PrimaryKey,
        markerFormat: Int,
        markerId: String,
        markerText: String,
        markerColor: Int,
        markerRanges: String,
        memo: String,
        label: String,
        creationDate: String,
    ) : this(
        primaryKey.userId,
        primaryKey.entryType,
        primaryKey.shopName,
        primaryKey.productId,
        primaryKey.spNumber,
        markerFormat,
        markerId,
        markerText,
        convertRgba(markerColor),
        markerRanges,
        memo,
        label,
        creationDate,
    )

    /**
     * Same field mapping, but markerColor is stored exactly as passed, with no format check.
     */
    constructor(
        primaryKey: PrimaryKey,
        markerFormat: Int,
        markerId: String,
        markerText: String,
        markerColor: String,
        markerRanges: String,
        memo: String,
        label: String,
        creationDate: String,
    ) : this(
        primaryKey.userId,
        primaryKey.entryType,
        primaryKey.shopName,
        primaryKey.productId,
        primaryKey.spNumber,
        markerFormat,
        markerId,
        markerText,
        markerColor,
        markerRanges,
        memo,
        label,
        creationDate,
    )

    companion object {
        // The same constants name the table and columns in the Entity annotation above and in each
        // ColumnInfo.
        const val TABLE_NAME = "marker"
        const val C_USER_ID = "user_id"
        const val C_ENTRY_TYPE = "entry_type"
        const val C_SHOP_NAME = "shop_name"
        const val C_PRODUCT_ID = "product_id"
        const val C_SP_NUMBER = "sp_number"
        const val C_MARKER_FORMAT = "marker_format"
        const val C_MARKER_ID = "marker_id"
        const val C_MARKER_TEXT = "marker_text"
        const val C_MARKER_COLOR = "marker_color"
        const val C_MARKER_RANGES = "marker_ranges"
        const val C_MEMO = "memo"
        const val C_LABEL = "label"
        const val C_CREATION_DATE = "creation_date"

        // Red, green and blue stay in 0..255, while alpha is divided by 255f to give a fraction in
        // 0..1. For example, alpha 128 prints as about 0.5019608 and alpha 0 prints as 0.0.
        @VisibleForTesting
        internal fun convertRgba(markerColor: Int): String {
            return "rgba(" +
                Color.red(markerColor) +
                "," +
                Color.green(markerColor) +
                "," +
                Color.blue(markerColor) +
                "," +
                (Color.alpha(markerColor) / 255f) +
                ")"
        }
    }
}
