/*
 * Picks the next action for a library item from its transType and the user's default browsing type
 * preference: start a download, open the browser viewer, or show a dialog. "download" always
 * downloads. "download_pack" follows the preference and asks through a dialog under ASK. "stream"
 * never returns StartDownload; it only opens the browser viewer, possibly after a warning. Any
 * other transType gives Failure.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.usecase.result.HandleByBrowsingTypeUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.preference.helper.DmmBooksInfoHelper
import com.galratix.app.dmmbooks.shelf.DefaultBrowsingType

import javax.inject.Inject

/**
 * 閲覧方法に応じた処理をするかUseCase
 */
class HandleByBrowsingTypeUseCase @Inject constructor(
    private val preferenceHelper: PreferenceHelper,
    private val dmmBooksInfoHelper: DmmBooksInfoHelper,
) {
    operator fun invoke(myLibraryItem: MyLibraryItem): HandleByBrowsingTypeUseCaseResult {
        when (myLibraryItem.transType) {
            "download" -> {
                return HandleByBrowsingTypeUseCaseResult.Success.StartDownload
            }
            "download_pack" -> {
                // This when covers all three DefaultBrowsingType values, so it can serve as the
                // returned expression.
                return when (preferenceHelper.defaultBrowsingType) {
                    DefaultBrowsingType.ASK -> {
                        // 閲覧方法を質問する設定の場合、ダイアログで確認する
                        HandleByBrowsingTypeUseCaseResult.Success.ShowBrowsingTypeSelectDialog
                    }
                    DefaultBrowsingType.DOWNLOAD -> {
                        HandleByBrowsingTypeUseCaseResult.Success.StartDownload
                    }
                    DefaultBrowsingType.BROWSER -> {
                        HandleByBrowsingTypeUseCaseResult.Success.OpenBrowserViewer
                    }
                }
            }
            "stream" -> {
                when (preferenceHelper.defaultBrowsingType) {
                    // For streams, ASK and DOWNLOAD both lead to the browser viewer, but the
                    // warning dialog comes first while its reconfirm flag is set.
                    DefaultBrowsingType.ASK, DefaultBrowsingType.DOWNLOAD -> {
                        if (dmmBooksInfoHelper.isOpenBrowserViewerWarningReconfirm()) {
                            return HandleByBrowsingTypeUseCaseResult.Success.ShowBrowserViewerWarningDialog
                        }
                        return HandleByBrowsingTypeUseCaseResult.Success.OpenBrowserViewer
                    }
                    // BROWSER goes to the viewer without checking the warning flag.
                    DefaultBrowsingType.BROWSER -> {
                        return HandleByBrowsingTypeUseCaseResult.Success.OpenBrowserViewer
                    }
                }
            }
            else -> {
                // transType is matched by exact string, so any other value, including a different
                // case, ends here.
                return HandleByBrowsingTypeUseCaseResult.Failure
            }
        }
    }
}
