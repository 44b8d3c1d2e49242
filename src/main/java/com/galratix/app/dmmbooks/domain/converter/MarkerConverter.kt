/*
 * Copies the fields of a Marker.PrimaryKey, namely userId, entryType, shopName, productId and
 * spNumber, into the shared PrimaryKey entity, one field at a time.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.database.entity.Marker
import com.galratix.app.dmmbooks.database.entity.PrimaryKey

object MarkerConverter {
    fun toPrimaryKey(primaryKey: Marker.PrimaryKey): PrimaryKey {
        return PrimaryKey(
            userId = primaryKey.userId,
            entryType = primaryKey.entryType,
            shopName = primaryKey.shopName,
            productId = primaryKey.productId,
            spNumber = primaryKey.spNumber
        )
    }
}
