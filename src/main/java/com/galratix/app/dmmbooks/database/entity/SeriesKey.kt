/*
 * Identifies a series by user, entry type, shop and series ID, with equality and hashing over
 * those four strings. A second constructor lets shops that pass isDoujin key on a maker ID
 * instead.
 */
package com.galratix.app.dmmbooks.database.entity

import java.io.Serializable

data class SeriesKey(
    @JvmField
    val userId: String,
    @JvmField
    val entryType: String,
    @JvmField
    val shopName: String,
    @JvmField
    val seriesId: String
) : Serializable {

    /**
     * When MyLibraryItem.isDoujin(shopName) is true, makerId is stored as seriesId and the passed
     * seriesId is dropped.
     */
    constructor(
        userId: String,
        entryType: String,
        shopName: String,
        seriesId: String,
        makerId: String
    ) : this(
        userId,
        entryType,
        shopName,
        if (MyLibraryItem.isDoujin(shopName)) {
            makerId
        } else {
            seriesId
        }
    )

    override fun equals(other: Any?): Boolean {
        val key = (other as? SeriesKey) ?: return false
        val (userId, entryType, shopName, seriesId) = key

        return this.userId == userId && this.entryType == entryType &&
            this.shopName == shopName && this.seriesId == seriesId
    }

    /**
     * This must use the same fields as equals. If every field hash were 1, the steps would give 1,
     * 32, 993 and then 30784.
     */
    override fun hashCode(): Int {
        // 下記は data class のコンストラクタに定義された項目のハッシュ値を算出する処理。
        var result = userId.hashCode()
        result = 31 * result + entryType.hashCode()
        result = 31 * result + shopName.hashCode()
        result = 31 * result + seriesId.hashCode()
        return result
    }

    fun isDoujin(): Boolean = MyLibraryItem.isDoujin(shopName)
}
