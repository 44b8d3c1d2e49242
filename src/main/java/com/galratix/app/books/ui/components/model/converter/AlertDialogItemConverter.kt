/*
 * Turns app errors, error dialog models and use-case failure or status values into AlertDialogItem
 * models for alert dialogs, through a set of overloads on one stateless object. Each overload
 * picks a title and a message, either as literal strings taken from an error object or as string
 * resource IDs with format arguments. The overloads for use-case results choose a case with a
 * `when`, and many cases hand off to the AppErrorEnum overload, so a change to how that overload
 * formats its message reaches all of them. The sign-in related failures also set login and cancel
 * button texts and the Login action.
 */
package com.galratix.app.books.ui.components.model.converter

import com.galratix.app.books.StringRaw
import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.model.AddBuyLaterResultDetail
import com.galratix.app.books.domain.usecase.SyncMyLibraryUseCase
import com.galratix.app.books.domain.usecase.result.AddBuyLaterUseCaseResult
import com.galratix.app.books.domain.usecase.result.AddSeriesBuyLaterUseCaseResult
import com.galratix.app.books.domain.usecase.result.DownloadVolumeUseCaseResult
import com.galratix.app.books.domain.usecase.result.RemoveBuyLaterUseCaseResult
import com.galratix.app.books.domain.usecase.result.ReplaceContentUseCaseResult
import com.galratix.app.books.ui.components.model.AlertDialogAction
import com.galratix.app.books.ui.components.model.AlertDialogItem
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.dialog.bindingmodel.ErrorDialogModel
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum

object AlertDialogItemConverter {

    /**
     * Copies the error's title and message as literal strings. The error code is not added here,
     * unlike the download and replace branches, which append it on its own line.
     */
    fun from(
        appError: AppError,
        confirmButtonAction: AlertDialogAction = AlertDialogAction.Nothing,
    ): AlertDialogItem = AlertDialogItem(
        title = StringRaw(str = appError.errorTitle),
        message = StringRaw(str = appError.errorMessage),
        confirmButtonAction = confirmButtonAction,
    )

    /**
     * A null title falls back to the enum's own title resource, so callers pass a title only to
     * override it. The message resource always gets exactly one format argument, the enum's
     * errorCode, spread from a one-element array into the vararg parameter.
     */
    fun from(
        appErrorEnum: AppErrorEnum,
        title: Int? = null,
        confirmButtonAction: AlertDialogAction = AlertDialogAction.Nothing,
    ): AlertDialogItem = AlertDialogItem(
        title = StringResource(
            resourceId = title ?: appErrorEnum.titleResId
        ),
        message = StringResource(
            resourceId = appErrorEnum.messageResId,
            arguments = *arrayOf(appErrorEnum.errorCode)
        ),
        confirmButtonAction = confirmButtonAction,
    )

    /**
     * Every text comes from errorDialogModel.type, and the summary list is spread in order as the
     * message's format arguments. The dismiss button text is set only when type.negativeMessage is
     * non-null. A null there leaves it null, so the dialog has no second button text from this
     * model.
     */
    fun from(
        errorDialogModel: ErrorDialogModel,
    ) = AlertDialogItem(
        title = StringResource(resourceId = errorDialogModel.type.title),
        message = StringResource(
            resourceId = errorDialogModel.type.message,
            arguments = *errorDialogModel.summary.toTypedArray()
        ),
        confirmButtonText = StringResource(resourceId = errorDialogModel.type.positiveMessage),
        dismissButtonText = errorDialogModel.type.negativeMessage?.let { StringResource(resourceId = it) },
        isCancelable = errorDialogModel.type.cancelable
    )

    /**
     * The trailing `else` sends any Failure not listed here to the generic E_100299 dialog, so a
     * new Failure subtype compiles without a change here and quietly gets that dialog.
     */
    fun from(
        failure: DownloadVolumeUseCaseResult.Failure,
    ): AlertDialogItem = when (failure) {
        // Shows the same enum-based dialog as the SdCardMountError case in the replace-content
        // overload.
        DownloadVolumeUseCaseResult.Failure.SdCardMountError -> from(AppErrorEnum.E_100200)

        DownloadVolumeUseCaseResult.Failure.OffLineError -> AlertDialogItem(
            title = StringResource(AppResourceIds.string.alert_offline_tile),
            message = StringResource(AppResourceIds.string.alert_offline_message),
        )

        // Shares the download-failure title with the replace-content overload, paired with the
        // message for the case named NotAllowed3gError.
        DownloadVolumeUseCaseResult.Failure.NotAllowed3gError -> AlertDialogItem(
            title = StringResource(AppResourceIds.string.app_error_title_download_book_failure),
            message = StringResource(AppResourceIds.string.download_not_start_because_3g),
        )

        is DownloadVolumeUseCaseResult.Failure.ErrorWithDownloadApiErrorResult -> {
            // Appends the error code in parentheses on a new line. For example, a message "M" with
            // code C becomes "M", a line break, then "(C)".
            failure.appError.let { appError ->
                AlertDialogItem(
                    title = StringRaw(str = appError.errorTitle),
                    message = StringRaw(str = "${appError.errorMessage}\n(${appError.errorCode})"),
                )
            }
        }

        is DownloadVolumeUseCaseResult.Failure.ErrorWithAppErrorEnum -> from(failure.appErrorEnum)
        else -> from(AppErrorEnum.E_100299)
    }

    /**
     * Mirrors the download overload case for case, with the same strings. It reads the API error
     * from `downloadApiError` and has the same E_100299 fallback for unlisted subtypes.
     */
    fun from(
        failure: ReplaceContentUseCaseResult.Failure,
    ): AlertDialogItem = when (failure) {
        ReplaceContentUseCaseResult.Failure.SdCardMountError -> from(appErrorEnum = AppErrorEnum.E_100200)

        ReplaceContentUseCaseResult.Failure.OfflineError -> AlertDialogItem(
            title = StringResource(AppResourceIds.string.alert_offline_tile),
            message = StringResource(AppResourceIds.string.alert_offline_message),
        )

        ReplaceContentUseCaseResult.Failure.NotAllow3gError -> AlertDialogItem(
            title = StringResource(AppResourceIds.string.app_error_title_download_book_failure),
            message = StringResource(AppResourceIds.string.download_not_start_because_3g),
        )

        is ReplaceContentUseCaseResult.Failure.ErrorWithDownloadApiErrorResult -> {
            // Builds the message with the same format as the download overload: the error message,
            // a newline, then the code in parentheses.
            failure.downloadApiError.let { appError ->
                AlertDialogItem(
                    title = StringRaw(str = appError.errorTitle),
                    message = StringRaw(str = "${appError.errorMessage}\n(${appError.errorCode})"),
                )
            }
        }

        is ReplaceContentUseCaseResult.Failure.ErrorWithAppErrorEnum -> from(appErrorEnum = failure.appErrorEnum)

        else -> from(appErrorEnum = AppErrorEnum.E_100299)
    }

    /** 同期状況を元にアラート表示用モデルを構築する */
    fun from(
        detail: SyncMyLibraryUseCase.SyncStatus,
    ): AlertDialogItem? = when (detail) {
        is SyncMyLibraryUseCase.SyncStatus.Failed -> AlertDialogItem(
            title = StringRaw(str = detail.error.errorTitle),
            message = StringRaw(str = detail.error.errorMessage),
        )
        // Keeps the E_100305 message and code but replaces that enum's title with the offline
        // title. Any status other than Failed or Offline yields null below, and null means no
        // dialog is built.
        SyncMyLibraryUseCase.SyncStatus.Offline -> from(
            appErrorEnum = AppErrorEnum.E_100305,
            title = AppResourceIds.string.app_error_title_offline,
        )
        else -> null
    }

    /**
     * The flags are checked in a fixed order, and the first true one wins. For example, a detail
     * with both registered and purchased set shows the "registered" dialog, never the "purchased"
     * one.
     */
    fun from(
        detail: AddBuyLaterResultDetail,
    ): AlertDialogItem {
        return when {
            detail.registrationMaximum -> {
                AlertDialogItem(
                    title = StringResource(resourceId = AppResourceIds.string.alert_add_buy_later_cannot_register_title),
                    message = StringResource(resourceId = AppResourceIds.string.alert_add_buy_later_max_registered_message),
                )
            }
            detail.registered -> {
                AlertDialogItem(
                    title = StringResource(resourceId = AppResourceIds.string.alert_add_buy_later_registered_title),
                    message = StringResource(resourceId = AppResourceIds.string.alert_add_buy_later_registered_message),
                )
            }
            detail.purchased -> {
                AlertDialogItem(
                    title = StringResource(resourceId = AppResourceIds.string.alert_add_buy_later_purchased_title),
                    message = StringResource(resourceId = AppResourceIds.string.alert_add_buy_later_purchased_message),
                )
            }
            else -> {
                // Reached only when all three flags are false. It uses E_100805's message and code
                // under the cannot-register title.
                from(
                    appErrorEnum = AppErrorEnum.E_100805,
                    title = AppResourceIds.string.alert_add_buy_later_cannot_register_title,
                )
            }
        }
    }

    /**
     * The `when` has no `else`, so it must cover every Failure subtype. Adding a subtype breaks
     * compilation here until it is mapped.
     */
    fun from(
        failure: AddBuyLaterUseCaseResult.Failure,
    ): AlertDialogItem {
        return when (failure) {
            // SessionCancel uses the need-login title and an add-specific message. Like the group
            // below, it offers login and cancel buttons and triggers the Login action on confirm.
            AddBuyLaterUseCaseResult.Failure.SessionCancel -> {
                AlertDialogItem(
                    title = StringResource(AppResourceIds.string.alert_need_login_title),
                    message = StringResource(AppResourceIds.string.alert_add_buy_later_need_login_message),
                    confirmButtonText = StringResource(AppResourceIds.string.alert_confirm_button_text_login),
                    dismissButtonText = StringResource(AppResourceIds.string.alert_dismiss_button_text_cancel),
                    confirmButtonAction = AlertDialogAction.Login,
                )
            }
            // These four failures share one dialog: the cannot-register title with the general
            // session error message, plus the same login and cancel buttons and Login action as
            // SessionCancel.
            AddBuyLaterUseCaseResult.Failure.TokenExpired,
            is AddBuyLaterUseCaseResult.Failure.TokenOther,
            is AddBuyLaterUseCaseResult.Failure.SessionFailure,
            is AddBuyLaterUseCaseResult.Failure.ServerError.NeedsLogin,
            -> {
                AlertDialogItem(
                    title = StringResource(AppResourceIds.string.alert_add_buy_later_cannot_register_title),
                    message = StringResource(AppResourceIds.string.alert_session_error_message),
                    confirmButtonText = StringResource(AppResourceIds.string.alert_confirm_button_text_login),
                    dismissButtonText = StringResource(AppResourceIds.string.alert_dismiss_button_text_cancel),
                    confirmButtonAction = AlertDialogAction.Login,
                )
            }
            is AddBuyLaterUseCaseResult.Failure.ServerError.Other -> {
                // Shows the server's own title and message as literal strings, without the error
                // code.
                AlertDialogItem(
                    title = StringRaw(str = failure.appError.errorTitle),
                    message = StringRaw(str = failure.appError.errorMessage),
                )
            }
            AddBuyLaterUseCaseResult.Failure.Offline -> {
                AlertDialogItem(
                    title = StringResource(AppResourceIds.string.alert_offline_tile),
                    message = StringResource(AppResourceIds.string.alert_offline_message),
                )
            }
            // These four failures all collapse into the same E_100805 dialog that the flag-based
            // overload above uses as its fallback.
            AddBuyLaterUseCaseResult.Failure.JsonParse,
            AddBuyLaterUseCaseResult.Failure.SocketTimeout,
            AddBuyLaterUseCaseResult.Failure.IO,
            AddBuyLaterUseCaseResult.Failure.Unknown,
            -> {
                from(
                    appErrorEnum = AppErrorEnum.E_100805,
                    title = AppResourceIds.string.alert_add_buy_later_cannot_register_title
                )
            }
        }
    }

    /**
     * Exhaustive over the series Failure type, with no `else`, so each new subtype needs its own
     * branch here.
     */
    fun from(
        failure: AddSeriesBuyLaterUseCaseResult.Failure,
    ): AlertDialogItem {
        return when (failure) {
            is AddSeriesBuyLaterUseCaseResult.Failure.OverLimit -> {
                // notAddedItemCount is passed as the title's format argument, so the count appears
                // in the title, while the message takes no arguments.
                AlertDialogItem(
                    title = StringResource(resourceId = AppResourceIds.string.alert_add_series_buy_later_over_limit_title, failure.notAddedItemCount),
                    message = StringResource(resourceId = AppResourceIds.string.alert_add_series_buy_later_over_limit_message),
                )
            }
            is AddSeriesBuyLaterUseCaseResult.Failure.AllRegistered -> {
                AlertDialogItem(
                    title = StringResource(resourceId = AppResourceIds.string.alert_add_series_buy_later_registered_title),
                    message = StringResource(resourceId = AppResourceIds.string.alert_add_series_buy_later_registered_message),
                )
            }
            is AddSeriesBuyLaterUseCaseResult.Failure.AllPurchased -> {
                AlertDialogItem(
                    title = StringResource(resourceId = AppResourceIds.string.alert_add_series_buy_later_purchased_title),
                    message = StringResource(resourceId = AppResourceIds.string.alert_add_series_buy_later_purchased_message),
                )
            }
            // IssueSessionFailure and NeedsLogin share the need-login dialog, with a
            // series-specific message and the Login action on confirm.
            AddSeriesBuyLaterUseCaseResult.Failure.IssueSessionFailure,
            is AddSeriesBuyLaterUseCaseResult.Failure.ServerError.NeedsLogin,
            -> {
                AlertDialogItem(
                    title = StringResource(resourceId = AppResourceIds.string.alert_need_login_title),
                    message = StringResource(resourceId = AppResourceIds.string.alert_add_series_buy_later_need_login_message),
                    confirmButtonText = StringResource(resourceId = AppResourceIds.string.alert_confirm_button_text_login),
                    dismissButtonText = StringResource(resourceId = AppResourceIds.string.alert_dismiss_button_text_cancel),
                    confirmButtonAction = AlertDialogAction.Login,
                )
            }
            is AddSeriesBuyLaterUseCaseResult.Failure.ServerError.Other -> {
                // Shows the server-provided title and message as literal strings, as the
                // single-item overload does.
                AlertDialogItem(
                    title = StringRaw(str = failure.appError.errorTitle),
                    message = StringRaw(str = failure.appError.errorMessage),
                )
            }
            AddSeriesBuyLaterUseCaseResult.Failure.Offline -> {
                AlertDialogItem(
                    title = StringResource(resourceId = AppResourceIds.string.alert_offline_tile),
                    message = StringResource(resourceId = AppResourceIds.string.alert_offline_message),
                )
            }
            // Builds E_100805's message and code inline instead of calling the enum overload. The
            // text is the same as that overload gives, but under the series cannot-register title.
            AddSeriesBuyLaterUseCaseResult.Failure.Other -> {
                AlertDialogItem(
                    title = StringResource(resourceId = AppResourceIds.string.alert_add_series_buy_later_cannot_register_title),
                    message = StringResource(resourceId = AppErrorEnum.E_100805.messageResId, arguments = *arrayOf(AppErrorEnum.E_100805.errorCode)),
                )
            }
        }
    }

    /**
     * Exhaustive over the removal Failure type, with no `else`. The login and offline dialogs
     * follow the same pattern as the add overloads, but with removal-specific texts.
     */
    fun from(
        failure: RemoveBuyLaterUseCaseResult.Failure,
    ): AlertDialogItem {

        return when (failure) {
            RemoveBuyLaterUseCaseResult.Failure.AlreadyRemoved -> {
                AlertDialogItem(
                    title = StringResource(resourceId = AppResourceIds.string.alert_remove_buy_later_already_removed_title),
                    message = StringResource(resourceId = AppResourceIds.string.alert_remove_buy_later_already_removed_message),
                )
            }
            // Both session failures ask the user to log in, using removal-specific message text
            // and the Login action on confirm.
            RemoveBuyLaterUseCaseResult.Failure.IssueSessionFailure,
            is RemoveBuyLaterUseCaseResult.Failure.ServerError.NeedsLogin,
            -> {
                AlertDialogItem(
                    title = StringResource(resourceId = AppResourceIds.string.alert_need_login_title),
                    message = StringResource(resourceId = AppResourceIds.string.alert_remove_buy_later_need_login_message),
                    confirmButtonText = StringResource(resourceId = AppResourceIds.string.alert_confirm_button_text_login),
                    dismissButtonText = StringResource(resourceId = AppResourceIds.string.alert_dismiss_button_text_cancel),
                    confirmButtonAction = AlertDialogAction.Login,
                )
            }
            is RemoveBuyLaterUseCaseResult.Failure.ServerError.Other -> {
                // Shows the server's title and message as literal strings.
                AlertDialogItem(
                    title = StringRaw(str = failure.appError.errorTitle),
                    message = StringRaw(str = failure.appError.errorMessage),
                )
            }
            RemoveBuyLaterUseCaseResult.Failure.Offline -> {
                AlertDialogItem(
                    title = StringResource(resourceId = AppResourceIds.string.alert_offline_tile),
                    message = StringResource(resourceId = AppResourceIds.string.alert_offline_message),
                )
            }
            // Reuses E_100805's message and code, like the add overloads, but under the
            // cannot-remove title.
            RemoveBuyLaterUseCaseResult.Failure.Other -> {
                from(
                    appErrorEnum = AppErrorEnum.E_100805,
                    title = AppResourceIds.string.alert_remove_buy_later_cannot_remove_title
                )
            }
        }
    }
}
