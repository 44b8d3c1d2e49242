/*
 * Converts not-purchased item keys between app PrimaryKey lists and protobuf messages, reading one
 * user's keys from the per-user map or building a key message from a list, each entry carrying
 * seriesId and productId.
 */
package com.galratix.app.books.data.model.converter

import com.galratix.app.books.data.model.ProtoNotPurchasedItemKey
import com.galratix.app.books.data.model.ProtoNotPurchasedItemKeys
import com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysByUser
import com.galratix.app.books.domain.model.PrimaryKey

/**
 * [PrimaryKey]を変換するロジックを持つクラス
 */
object ProtoNotPurchasedItemKeysConverter {

    /**
     * [ProtoNotPurchasedItemKeysByUser]から指定ユーザーの[PrimaryKey]一覧へ変換する
     */
    fun toAppItemKeys(
        userId: String,
        itemKeysByUser: ProtoNotPurchasedItemKeysByUser
    ): List<PrimaryKey>? = itemKeysByUser.keysByUserMap[userId]?.keysList?.map {
        // A userId absent from the map yields null, while a user entry holding no keys yields an
        // empty list.
        PrimaryKey(
            seriesId = it.seriesId,
            productId = it.productId
        )
    }

    /**
     * [PrimaryKey]一覧を[ProtoNotPurchasedItemKeys]へ変換する
     */
    fun toProtoItemKeys(keys: List<PrimaryKey>): ProtoNotPurchasedItemKeys {
        // List order is kept, and an empty list builds a message with no keys.
        return ProtoNotPurchasedItemKeys
            .newBuilder()
            .addAllKeys(
                keys.map {
                    ProtoNotPurchasedItemKey.newBuilder()
                        .setSeriesId(it.seriesId)
                        .setProductId(it.productId)
                        .build()
                }
            ).build()
    }
}
