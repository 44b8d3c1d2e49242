package com.galratix.app.dmmbooks.di.provider

import com.galratix.app.dmmbooks.domain.converter.LoadBookmarkResultJsonConverter
import com.galratix.app.dmmbooks.domain.converter.LoadMarkerResultJsonConverter
import com.squareup.moshi.Moshi

/**
 * [Moshi]を提供する
 */
object MoshiProvider {

    /**
     * [Moshi]インスタンス
     */
    val moshi: Moshi = Moshi.Builder()
        .add(LoadBookmarkResultJsonConverter)
        .add(LoadMarkerResultJsonConverter)
        .build()
}
