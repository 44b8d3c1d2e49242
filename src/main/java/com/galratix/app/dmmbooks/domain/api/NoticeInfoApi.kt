/*
 * Fetches maintenance_android.json with a plain GET and returns the parsed result directly, with
 * no response wrapper.
 */
package com.galratix.app.dmmbooks.domain.api

import com.galratix.app.dmmbooks.domain.model.LoadNoticeInfoResult
import retrofit2.http.GET

interface NoticeInfoApi {
    @GET("maintenance_android.json")
    suspend fun getNoticeInfo(): LoadNoticeInfoResult
}
