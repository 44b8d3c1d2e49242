/*
 * Checks whether a download may start and starts it. The checks run in order: offline first, then
 * the 3G preference. Only when both pass is the item handed to DownloadManager and Success
 * returned. Otherwise a Failure naming the blocking reason comes back and nothing is queued.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.usecase.result.DownloadStartUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.infra.download.DownloadManager
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.util.NetworkUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DownloadStartUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val downloadManager: DownloadManager,
    private val preferenceHelper: PreferenceHelper,
) {
    operator fun invoke(item: MyLibraryItem): DownloadStartUseCaseResult {
        // The order decides the reason. An offline device always gets Offline, even if 3G is also
        // disallowed. When online but not on Wi-Fi with 3G disallowed, the result is NotAllowed3g.
        // On Wi-Fi the preference is not consulted.
        return when {
            // オフライン時
            !NetworkUtil.isOnline(context) -> DownloadStartUseCaseResult.Failure.Offline
            // 3G通信拒否時且つWi-Fi接続時以外
            !preferenceHelper.allowDownloadOn3g() && !NetworkUtil.isWifi(context) -> DownloadStartUseCaseResult.Failure.NotAllowed3g
            // ダウンロード可能時
            else -> {
                downloadManager.download(item)
                DownloadStartUseCaseResult.Success
            }
        }
    }
}
