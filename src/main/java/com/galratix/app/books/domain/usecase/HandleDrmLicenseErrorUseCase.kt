/*
 * Turns a failure raised while opening a DRM-protected book into an ErrorAction for the UI. invoke
 * sorts the throwable by type into one of four private handlers. Each handler maps a subtype, enum
 * value or reason code to an OpenBookErrorDialogType and pairs it with the exception's own
 * errorCode() in an ErrorDialogModel. Any other throwable gets unknownError with a fixed code. The
 * class holds no state, and only the auth handler can return ErrorAction.NoOperation instead of a
 * dialog.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.android.lib.auth.listener.SessionEventCancelReason
import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.app.dmmbooks.core.error.ErrorAction
import com.galratix.app.dmmbooks.dialog.bindingmodel.ErrorDialogModel
import com.galratix.app.dmmbooks.dialog.bindingmodel.OpenBookErrorDialogType
import com.galratix.app.dmmbooks.error.CypherDrmException
import com.galratix.app.dmmbooks.error.DmmAuthException
import com.galratix.app.dmmbooks.error.DrmApiErrorException
import com.galratix.app.dmmbooks.error.DrmErrorException
import javax.inject.Inject

/**
 * error -> ErrorDialog Model
 */
class HandleDrmLicenseErrorUseCase @Inject constructor() {

    /**
     * Branches are tested top to bottom, so a throwable that is an instance of more than one
     * listed type goes to the first matching handler.
     */
    operator fun invoke(exception: Throwable): ErrorAction {
        return when (exception) {
            is DmmAuthException -> handleDmmAuthException(exception)
            is DrmErrorException -> handleDrmErrorException(exception)
            is DrmApiErrorException -> handleDrmApiErrorException(exception)
            is CypherDrmException -> handleCypherDrmException(exception)
            else -> ErrorDialogModel(
                OpenBookErrorDialogType.unknownError,
                "E_209999"
            )
        }
    }

    private fun handleCypherDrmException(exception: CypherDrmException): ErrorAction {

        // This when is an expression with no else branch, so a new Type constant will not compile
        // until it is mapped here.
        val errorType = when (exception.type) {
            CypherDrmException.Type.IssueLicenseNetworkError,
            CypherDrmException.Type.AuthCancel -> OpenBookErrorDialogType.offlineError

            // Every file, time-check and issue failure other than the network case collapses into
            // the same licenseError dialog; the errorCode() passed below still tells them apart.
            CypherDrmException.Type.CommonLicenseFilerError,
            CypherDrmException.Type.CapsuleFileAccess,
            CypherDrmException.Type.LicenseFileBroken,
            CypherDrmException.Type.BadTimeAccess,
            CypherDrmException.Type.IssueLicenseError,
            CypherDrmException.Type.IssueLicenseInternalError -> OpenBookErrorDialogType.licenseError

            CypherDrmException.Type.AntiReverseEngineering -> OpenBookErrorDialogType.invalidAccessError

            CypherDrmException.Type.Unknown -> OpenBookErrorDialogType.unknownError
        }

        return ErrorDialogModel(
            errorType,
            exception.errorCode()
        )
    }

    private fun handleDmmAuthException(exception: DmmAuthException): ErrorAction {
        // There is no else branch, so every DmmAuthException subtype must have a branch here for
        // this to compile.
        val errorType = when (exception) {
            is DmmAuthException.IssueSessionCancel -> {
                when (exception.reason) {
                    SessionEventCancelReason.NETWORK_INTERRUPT -> OpenBookErrorDialogType.offlineError

                    SessionEventCancelReason.NO_USER_ID, SessionEventCancelReason.NO_ACCESS_TOKEN -> OpenBookErrorDialogType.authError
                }
            }

            is DmmAuthException.TokenRefreshCancel -> {
                when (exception.reason) {
                    // Missing stored credentials point the user to authError, while missing
                    // redirect or code parts give unknownError.
                    TokenEventCancelReason.FAIL_LOAD_PREFERENCE, TokenEventCancelReason.NO_REFRESH_TOKEN -> OpenBookErrorDialogType.authError
                    TokenEventCancelReason.NO_AUTH_CODE, TokenEventCancelReason.NO_REDIRECT_QUERY, TokenEventCancelReason.NO_REDIRECT_URI, TokenEventCancelReason.NO_REDIRECT_PATH, TokenEventCancelReason.UNKNOWN_HOST, TokenEventCancelReason.NO_ACCESS_TOKEN -> OpenBookErrorDialogType.unknownError
                    TokenEventCancelReason.NETWORK_INTERRUPT -> OpenBookErrorDialogType.offlineError

                    // A null result means no dialog is shown; it becomes ErrorAction.NoOperation
                    // below.
                    TokenEventCancelReason.USER_OPERATION, TokenEventCancelReason.REQUEST_IS_NULL, TokenEventCancelReason.TOKEN_IS_IN_PERIOD -> null
                }
            }

            is DmmAuthException.HttpErrorException -> {
                // Only codes 10000 and 10005 can produce anything other than unknownError.
                when (exception.error.errorCode) {
                    10000 -> OpenBookErrorDialogType.offlineError
                    10005 -> {
                        // For example, code 10005 with isRecommendLogin true gives authError, and
                        // with it false gives unknownError.
                        if (exception.isRecommendLogin) OpenBookErrorDialogType.authError else OpenBookErrorDialogType.unknownError
                    }

                    10002 -> OpenBookErrorDialogType.unknownError
                    else -> OpenBookErrorDialogType.unknownError
                }
            }
        }

        // Both the dialog type and the code come from the same exception; a TokenRefreshCancel
        // with reason USER_OPERATION reaches here as null and yields NoOperation.
        return errorType?.let {
            ErrorDialogModel(it, exception.errorCode())
        } ?: ErrorAction.NoOperation
    }

    private fun handleDrmApiErrorException(exception: DrmApiErrorException): ErrorAction {
        // Every response-side failure maps to apiResponseError, and only HttpException is shown as
        // offlineError.
        val errorType = when (exception) {
            is DrmApiErrorException.ServerError,
            is DrmApiErrorException.JsonDataException,
            is DrmApiErrorException.UnexpectedError,
            is DrmApiErrorException.InvalidDealingId -> OpenBookErrorDialogType.apiResponseError

            is DrmApiErrorException.HttpException -> OpenBookErrorDialogType.offlineError
        }
        return ErrorDialogModel(
            errorType, exception.errorCode()
        )
    }

    private fun handleDrmErrorException(exception: DrmErrorException): ErrorAction {
        // Missing files and unreadable DRM info share downloadFileError, while NotDrmContent gets
        // its own dialog type.
        val errorType = when (exception) {
            is DrmErrorException.NotFoundDownloadFile,
            is DrmErrorException.NotFoundDrmLicenseFile,
            is DrmErrorException.FailLoadDrmInfo -> OpenBookErrorDialogType.downloadFileError

            is DrmErrorException.NotDrmContent -> OpenBookErrorDialogType.downloadContentsError
        }
        return ErrorDialogModel(errorType, exception.errorCode())
    }

}
