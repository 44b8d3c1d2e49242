/*
 * Decides whether a library item may be downloaded and returns either Success or a specific
 * Failure result. The public invoke runs a size check only when the caller asks for the
 * confirmation alert and the preference enables it. An item of 100 or more fails at once if it is
 * not divided. A divided item instead goes through token refresh, session issue and a divided-size
 * lookup, and any of these steps can end the chain with its own failure. After that, the storage
 * location is checked, first for availability and then for being set.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.repository.AuthSessionRepository
import com.galratix.app.books.domain.repository.TokenRepository
import com.galratix.app.books.domain.usecase.result.GetDividedFileSizeResult
import com.galratix.app.books.domain.usecase.result.ValidateDownloadConditionsUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.domain.converter.DownloadErrorEnumConverter
import com.galratix.app.dmmbooks.domain.model.DownloadApiErrorResult
import com.galratix.app.dmmbooks.domain.model.IssueSessionResult
import com.galratix.app.dmmbooks.domain.model.TokenRefreshResult
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

/**
 * ダウンロードに必要な各種ルールを検証するユースケース.
 *
 * @property context Context
 * @property tokenRepository TokenRepository
 * @property authSessionRepository AuthSessionRepository
 * @property getDividedFileSizeUseCase GetDividedFileSizeUseCase
 * @property preferenceHelper PreferenceHelper
 */
class ValidateDownloadConditionsUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val tokenRepository: TokenRepository,
    private val authSessionRepository: AuthSessionRepository,
    private val getDividedFileSizeUseCase: GetDividedFileSizeUseCase,
    private val preferenceHelper: PreferenceHelper
) {

    /**
     * 分冊ファイルのファイルサイズを判定します.
     *
     * @param item MyLibraryItem
     * @return ValidateDownloadConditionsUseCaseResult
     */
    private suspend fun isCheckDivisionFileSize(item: MyLibraryItem): ValidateDownloadConditionsUseCaseResult {
        // アプリ認証（トークンの取得）
        val tokenResult = tokenRepository.refreshTokenAsync()
        // Only LoginFailure stops the flow here; any other token result falls through to session
        // issue.
        if (tokenResult is TokenRefreshResult.LoginFailure) {
            // トークンの更新に失敗した場合
            return ValidateDownloadConditionsUseCaseResult.Failure.AppCertificationFailure(
                DownloadApiErrorResult(
                    tokenResult.error.errorCode,
                    tokenResult.error.errorTitle,
                    tokenResult.error.errorMessage,
                    tokenResult.error.defaultDisplayType,
                )
            )
        }
        // Runs only after the token refresh did not return LoginFailure, so the session is always
        // issued after the refresh attempt.
        val sessionResult = authSessionRepository.issueSessionAsync()
        if (sessionResult is IssueSessionResult.Failure) {
            // ダウンロード準備のためのセッション発行に失敗した場合
            return ValidateDownloadConditionsUseCaseResult.Failure.AppCertificationFailure(
                DownloadApiErrorResult(
                    sessionResult.error.errorCode,
                    sessionResult.error.errorTitle,
                    sessionResult.error.errorMessage,
                    sessionResult.error.defaultDisplayType,
                )
            )
        }
        // 分割ファイルを含むダウンロード時のファイルチェック
        return when (val response = getDividedFileSizeUseCase(item)) {
            is GetDividedFileSizeResult.Success -> {
                // Uses the divided total returned by the lookup, not item.fileSize; for example
                // 99.9 passes, while 100.0 yields FileSizeFailure carrying that total.
                if (isCheckFileSize(response.fileSize)) {
                    ValidateDownloadConditionsUseCaseResult.Success
                } else {
                    ValidateDownloadConditionsUseCaseResult.Failure.FileSizeFailure(
                        response.fileSize
                    )
                }
            }
            is GetDividedFileSizeResult.Failure.ResponseFailure -> {
                // The server result code is mapped to an error enum whose string resources build
                // the title and message; the message resource is formatted with the error code.
                val errorEnum = DownloadErrorEnumConverter.choiceErrorCodeToErrorEnum(response.response.resultCode)
                ValidateDownloadConditionsUseCaseResult.Failure.AppCertificationFailure(
                    DownloadApiErrorResult(
                        errorEnum.errorCode,
                        context.getString(errorEnum.titleResId),
                        context.getString(errorEnum.messageResId, errorEnum.errorCode),
                        errorEnum.defaultDisplayType,
                    )
                )
            }
            is GetDividedFileSizeResult.Failure.ApiError -> {
                // ApiError carries its own app error, which is turned into the same
                // DownloadApiErrorResult shape, so callers receive every lookup failure as
                // AppCertificationFailure.
                ValidateDownloadConditionsUseCaseResult.Failure.AppCertificationFailure(
                    DownloadApiErrorResult(
                        response.appError.errorCode,
                        context.getString(response.appError.titleResId),
                        context.getString(response.appError.messageResId, response.appError.errorCode),
                        response.appError.defaultDisplayType,
                    )
                )
            }
        }
    }

    /**
     * ファイルサイズが100未満かを判定します.
     *
     * @param fileSize Float ファイルサイズ
     * @return Boolean 判定
     */
    private fun isCheckFileSize(fileSize: Float): Boolean {
        // Strict comparison: a size of exactly 100.0f fails, while 99.99f passes.
        return fileSize < 100.0f
    }

    /**
     * ダウンロードに必要な各種ルールを検証します.
     *
     * @param checkAlert "ダウンロードの確認アラートを表示する" を参照したかどうか.
     * @param item　MyLibraryItem
     * @return ValidateDownloadConditionsUseCaseResult
     */
    suspend operator fun invoke(
        checkAlert: Boolean,
        item: MyLibraryItem
    ): ValidateDownloadConditionsUseCaseResult {
        // If either flag is false, all size checks are skipped and only the storage checks below
        // apply.
        if (checkAlert && preferenceHelper.shouldShowDownloadAlert()) { // ダウンロードの確認アラートを表示する
            // A non-numeric fileSize is logged and treated as 0, which passes the size check, so
            // such an item is never blocked by size.
            val fileSize = try {
                item.fileSize.toFloat()
            } catch (e: NumberFormatException) {
                Timber.e(e)
                0f
            }

            if (!isCheckFileSize(fileSize)) {
                // A non-divided item over the limit fails immediately with the parsed size,
                // without any token, session or lookup calls.
                if (item.isNotDivision) {
                    return ValidateDownloadConditionsUseCaseResult.Failure.FileSizeFailure(fileSize)
                }
                // For a divided item the listed size is not final; isCheckDivisionFileSize
                // decides, and only its Success lets the flow continue to the storage checks.
                val result = isCheckDivisionFileSize(item)
                // Any result other than Success is returned unchanged, keeping its specific
                // failure type and error details.
                if (result != ValidateDownloadConditionsUseCaseResult.Success) {
                    return result
                }
            }
        }

        // The path is read before the availability check but tested only after it, so an
        // unavailable location reports SdCardMountError even when no path is set.
        val physicPath = preferenceHelper.getDownloadStorageLocation()

        // ダウンロード保存先は利用可能か
        if (!preferenceHelper.isDownloadStorageLocationAvailable) {
            return ValidateDownloadConditionsUseCaseResult.Failure.SdCardMountError
        }

        // ダウンロード保存先は指定があるか
        if (physicPath.isNullOrBlank()) {
            return ValidateDownloadConditionsUseCaseResult.Failure.DownloadLocationError
        }

        // Reached only when the size checks passed or were skipped and the storage location is
        // both available and non-blank.
        return ValidateDownloadConditionsUseCaseResult.Success
    }
}
