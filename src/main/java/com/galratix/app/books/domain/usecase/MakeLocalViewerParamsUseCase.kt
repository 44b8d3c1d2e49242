/*
 * Turns a library item into parameters for the local viewer. It first asks the Publus open check
 * whether the item can be opened, and for DRM content it then validates the license. Each failure
 * of the check is passed on as the matching failure result and ends the call early, so only a
 * successful check reaches the DRM step. The DRM step may replace the parameters with the ones
 * returned by the license check.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.usecase.result.MakeLocalViewerParamsUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.util.LocalViewerParams
import javax.inject.Inject

class MakeLocalViewerParamsUseCase @Inject constructor(
    private val canOpenBookWithPublusViewerUseCase: CanOpenBookWithPublusViewerUseCase,
    private val enabledDrmLicenseUseCase: EnabledDrmLicenseUseCase,
) {

    /**
     * openFirstPage defaults to whether the item's current page is the end.
     */
    suspend operator fun invoke(
        item: MyLibraryItem,
        openFirstPage: Boolean = item.isCurrentPageEnd,
        fromShelf: Boolean = true,
    ): MakeLocalViewerParamsUseCaseResult {
        // The when covers the check's result types, and every Failure branch returns from invoke,
        // so params is bound only on Success.
        val params: LocalViewerParams = when (val canOpenResult = canOpenBookWithPublusViewerUseCase(
            item = item,
            openFirstPage = openFirstPage,
            fromShelf = fromShelf,
        )) {
            is CanOpenBookWithPublusViewerUseCase.Result.Failure.Error -> {
                // エラー表示
                return MakeLocalViewerParamsUseCaseResult.Failure.Error(
                    appErrorEnum = canOpenResult.appErrorEnum,
                    fileType = item.fileType,
                    dlfileType = item.dlfileType,
                )
            }
            is CanOpenBookWithPublusViewerUseCase.Result.Failure.RequiredCopyFont -> {
                // Passes on the isOpenFirstPage carried by the check result.
                return MakeLocalViewerParamsUseCaseResult.Failure.RequiredCopyFont(
                    canOpenResult.primaryKey,
                    canOpenResult.isOpenFirstPage,
                )
            }
            is CanOpenBookWithPublusViewerUseCase.Result.Failure.RequiredPdfViewer -> {
                return MakeLocalViewerParamsUseCaseResult.Failure.RequiredPdfViewer(
                    canOpenResult.params,
                )
            }
            is CanOpenBookWithPublusViewerUseCase.Result.Failure.RequiredReplaceContent -> {
                // コンテンツを置き換える
                return MakeLocalViewerParamsUseCaseResult.Failure.RequiredReplaceContent(
                    canOpenResult.primaryKey,
                )
            }
            is CanOpenBookWithPublusViewerUseCase.Result.Success -> {
                canOpenResult.params
            }
        }

        // DRMの場合ライセンスの有効性チェック
        val param = if (params.item.isDrmContent) {
            // The license use case receives the checked params, and on success its own
            // localViewerParams are used in their place.
            val authResult = enabledDrmLicenseUseCase(params)
            when (authResult) {
                is EnabledDrmLicenseUseCase.Result.Failure -> {
                    // A license failure carries only the dialog model and none of the file-type
                    // details that the Error branch includes.
                    return MakeLocalViewerParamsUseCaseResult.Failure.DrmLicenceError(
                        authResult.errorDialogModel,
                    )
                }
                is EnabledDrmLicenseUseCase.Result.Success -> {
                    authResult.localViewerParams
                }
            }
        } else {
            // Non-DRM items skip the license call and keep the params from the open check
            // unchanged.
            params
        }

        // Success takes the caller's fromShelf; RequiredCopyFont takes isOpenFirstPage from the
        // check result.
        return MakeLocalViewerParamsUseCaseResult.Success(
            param,
            fromShelf,
        )
    }
}
