/*
 * Fetches the streaming viewer URL for one product. Caller flags are turned into request
 * parameters, and the API call runs on Dispatchers.IO, so callers can invoke it from any coroutine
 * context.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.domain.repository.BrowserViewerRepository
import com.galratix.app.dmmbooks.domain.api.BrowserViewerApi
import com.galratix.app.dmmbooks.domain.converter.LoadBrowserViewerUrlRequestConverter
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.LoadBrowserViewerUrlRequest
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BrowserViewerRepositoryImpl @Inject constructor(
    private val browserViewerApi: BrowserViewerApi,
): BrowserViewerRepository {
    override suspend fun getStreamingContentsUrl(
        shopName: String,
        productId: String,
        firstDisplay: Boolean,
        isCsamBan: Boolean
    ): BookApiResponse<String> {
        // The API takes string flags: true becomes "1" and false becomes "0".
        val firstDisplayFlg = if(firstDisplay) "1" else "0"
        return  withContext(Dispatchers.IO) {
            // lastPageTransitionFlg is always "0" here, while isCsamBan is passed through as
            // ckcyRemediedCheck.
            val param = LoadBrowserViewerUrlRequest.Param(
                productId = productId,
                shopName = shopName,
                lastPageTransitionFlg = "0",
                firstDisplayFlg = firstDisplayFlg,
                ckcyRemediedCheck = isCsamBan
            )
            browserViewerApi.loadUrl(
                LoadBrowserViewerUrlRequestConverter.toRequest(
                    param = param
                )
            )
        }
    }
}
