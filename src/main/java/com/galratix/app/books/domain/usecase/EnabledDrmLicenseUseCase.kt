/*
 * Makes sure a book's DRM license is usable before the book is opened. If the license check
 * reports it available, the input passes straight through. Otherwise the device must be online,
 * and a new session is issued before the license is acquired. A failure at either stage goes to
 * the error handler, and only an ErrorDialogModel from the handler ends the flow as a Failure. On
 * success the caller gets back the same LocalViewerParams.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context

import com.galratix.app.books.domain.usecase.result.AcquireDrmLicenseUseCaseResult
import com.galratix.app.books.domain.usecase.result.CheckDrmLicenseUseCaseResult
import com.galratix.app.books.domain.usecase.result.NewIssueSessionUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.dialog.bindingmodel.ErrorDialogModel
import com.galratix.app.dmmbooks.dialog.bindingmodel.OpenBookErrorDialogType
import com.galratix.app.dmmbooks.infra.network.NetworkHelper
import com.galratix.app.dmmbooks.util.LocalViewerParams

import javax.inject.Inject

/**
 * DRMライセンス取得が必要なブックの場合はDRMライセンスの取得をします。
 */
class EnabledDrmLicenseUseCase @Inject constructor(
    context: Context,
    private val handleDrmLicenseErrorUseCase: HandleDrmLicenseErrorUseCase,
    private val checkDrmLicenseUseCase: CheckDrmLicenseUseCase,
    private val newIssueSessionUseCase: NewIssueSessionUseCase,
    private val acquireDrmLicenseUseCase: AcquireDrmLicenseUseCase,
) {

    private val networkHelper: NetworkHelper = NetworkHelper(context)

    /**
     * Success carries the input params unchanged, and Failure carries the dialog to show to the
     * user.
     */
    sealed class Result {
        data class Success(val localViewerParams: LocalViewerParams) : Result()
        data class Failure(val errorDialogModel: ErrorDialogModel) : Result()
    }

    suspend operator fun invoke(
        localViewerParams: LocalViewerParams,
    ): Result {
        // A failed check is treated the same as an unavailable license, so both cases fall through
        // to acquisition.
        if (isAuthorizeDrmLicense(item = localViewerParams.item)) {
            return Result.Success(localViewerParams)
        }

        // オフラインの場合はエラーダイアログ表示
        if (!networkHelper.isOnline()) {
            return Result.Failure(ErrorDialogModel(OpenBookErrorDialogType.drmAuthError, "E_100505"))
        }

        // This point is reached only when the license is not available and the device is online.
        return acquireDrmLicense(localViewerParams)
    }

    private suspend fun acquireDrmLicense(localViewerParams: LocalViewerParams): Result {
        // The session must be issued before the license is acquired. This local holds the session
        // result, not the injected use case.
        val newIssueSessionUseCase = newIssueSessionUseCase()
        when (newIssueSessionUseCase) {
            is NewIssueSessionUseCaseResult.Success -> { /* Do nothing */ }
            is NewIssueSessionUseCaseResult.Failure -> handleDrmLicenseErrorUseCase(
                exception = newIssueSessionUseCase.exception
            ).also {
                // When the handler returns anything other than an ErrorDialogModel, the error is
                // not fatal and the flow moves on to license acquisition.
                if (it is ErrorDialogModel) {
                    return Result.Failure(it)
                }
            }
        }

        val acquireDrmLicenseUseCaseResult = acquireDrmLicenseUseCase(item = localViewerParams.item)
        when (acquireDrmLicenseUseCaseResult) {
            is AcquireDrmLicenseUseCaseResult.Success -> { /* Do nothing */ }
            is AcquireDrmLicenseUseCaseResult.Failure -> handleDrmLicenseErrorUseCase(
                exception = acquireDrmLicenseUseCaseResult.exception
            ).also {
                if (it is ErrorDialogModel) {
                    return Result.Failure(it)
                }
            }
        }

        // This point is reached when both steps succeeded or when neither step's error was turned
        // into a dialog.
        return Result.Success(localViewerParams)
    }

    private suspend fun isAuthorizeDrmLicense(item: MyLibraryItem): Boolean {
        val checkDrmLicenseUseCaseResult = checkDrmLicenseUseCase(item = item)
        return when (checkDrmLicenseUseCaseResult) {
            is CheckDrmLicenseUseCaseResult.Success -> checkDrmLicenseUseCaseResult.isAvailable
            is CheckDrmLicenseUseCaseResult.Failure -> false
        }
    }
}
