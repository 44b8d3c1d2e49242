/*
 * Builds a database marker entity from a marker record. Seven record fields go into a nested
 * primary key, and the other six are set on the entity itself.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.database.entity.Marker
import com.galratix.app.dmmbooks.domain.db.MarkerRecord

/**
 * MarkerRecord を Marker へ変換する Converter
 */
object MarkerRecordConverter {
    /**
     * MarkerRecord を Marker へ変換
     */
    fun toMarker(record: MarkerRecord): Marker {
        // The key holds user, entry type, shop, product, sp number, marker format and marker id.
        // Two records that agree on these seven map to entities with the same key values, even if
        // their text, color, ranges, memo, label or date differ.
        return Marker(
            primaryKey = Marker.PrimaryKey(
                userId = record.userId,
                entryType = record.entryType,
                shopName = record.shopName,
                productId = record.productId,
                spNumber = record.spNumber,
                markerFormat = record.markerFormat,
                markerId = record.markerId
            ),
            markerText = record.markerText,
            markerColor = record.markerColor,
            markerRanges = record.markerRanges,
            memo = record.memo,
            label = record.label,
            creationDate = record.creationDate
        )
    }
}
