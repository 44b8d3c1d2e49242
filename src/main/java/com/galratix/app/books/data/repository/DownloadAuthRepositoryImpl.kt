/*
 * Requests download authorization for a library item. It builds a request from stored account
 * identifiers and the item's fields, converts it into the API's request form, and sends it to one
 * of two endpoints depending on whether the item is doujin. The API response is returned
 * unchanged.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.domain.repository.DownloadAuthRepository
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.domain.api.DownloadAuthApi
import com.galratix.app.dmmbooks.domain.converter.LoadDownloadAuthRequestConverter
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.LoadDownloadAuthRequest
import com.galratix.app.dmmbooks.domain.model.LoadDownloadAuthResult
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import javax.inject.Inject

// ダウンロード認証情報取得Repository
class DownloadAuthRepositoryImpl @Inject constructor(
    private val downloadAuthApi: DownloadAuthApi,
    private val preference: DmmOpenAuthPreference
) : DownloadAuthRepository {

    // ダウンロード認証情報取得
    override suspend fun requestDownloadAuth(item: MyLibraryItem): BookApiResponse<LoadDownloadAuthResult> {
        // uniqueId and secureId are read from the preference on each call, so the request carries
        // whatever values are stored at that moment.
        val request = LoadDownloadAuthRequest.Param(
            exploitId = preference.uniqueId,
            secureId = preference.secureId,
            category = item.shopName,
            productId = item.productId,
            // APIレスポンスが0の場合はnullとして扱うのでここで処理する
            number = if ("0" == item.spNumber) null else item.spNumber
        ).let {
            LoadDownloadAuthRequestConverter.toRequest(it)
        }

        // Both endpoints take the same converted request; only isDoujin decides which one is
        // called.
        return if (item.isDoujin) {
            downloadAuthApi.loadDoujinDownloadAuth(request)
        } else {
            downloadAuthApi.loadDownloadAuth(request)
        }
    }
}
