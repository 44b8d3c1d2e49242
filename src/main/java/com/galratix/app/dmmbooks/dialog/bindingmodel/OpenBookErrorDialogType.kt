package com.galratix.app.dmmbooks.dialog.bindingmodel

import com.galratix.app.dmmbooks.AppResourceIds

/**
 * 書籍閲覧時のエラーダイアログタイプ
 */
object OpenBookErrorDialogType {

    /**
     * オフラインエラー (通信不能)
     */
    val offlineError: ErrorDialogModel.Type = ErrorDialogModel.Type(
        title = AppResourceIds.string.app_error_title_open_book_failure,
        message = AppResourceIds.string.app_error_dialog_network_error_message,
    )

    /**
     * 認証エラー
     */
    val authError: ErrorDialogModel.Type = ErrorDialogModel.Type(
        title = AppResourceIds.string.app_error_title_open_book_failure,
        message = AppResourceIds.string.app_error_dialog_auth_error_message,
        positiveMessage = AppResourceIds.string.dlg_button_login_again,
        negativeMessage = AppResourceIds.string.dlg_button_cancel,
    )

    /**
     * ダウンロードファイルエラー
     */
    val downloadFileError: ErrorDialogModel.Type = ErrorDialogModel.Type(
        title = AppResourceIds.string.app_error_title_open_book_failure,
        message = AppResourceIds.string.app_error_dialog_open_file_error_message,
    )

    /**
     * ダウンロードコンテンツエラー
     */
    val downloadContentsError: ErrorDialogModel.Type = ErrorDialogModel.Type(
        title = AppResourceIds.string.app_error_title_open_book_failure,
        message = AppResourceIds.string.app_error_dialog_open_contents_error_message,
    )

    /**
     * APIレスポンスエラー
     */
    val apiResponseError: ErrorDialogModel.Type = ErrorDialogModel.Type(
        title = AppResourceIds.string.app_error_title_open_book_failure,
        message = AppResourceIds.string.app_error_dialog_api_response_error_message,
    )

    /**
     * ライセンス認証エラー
     */
    val licenseAuthError: ErrorDialogModel.Type = ErrorDialogModel.Type(
        title = AppResourceIds.string.app_error_title_open_book_failure,
        message = AppResourceIds.string.app_error_dialog_license_auth_error_message,
    )

    /**
     * ライセンスエラー
     */
    val licenseError: ErrorDialogModel.Type = ErrorDialogModel.Type(
        title = AppResourceIds.string.app_error_title_open_book_failure,
        message = AppResourceIds.string.app_error_dialog_license_error_message,
    )

    /**
     * 不正なアクセスエラー
     */
    val invalidAccessError: ErrorDialogModel.Type = ErrorDialogModel.Type(
        title = AppResourceIds.string.app_error_title_open_book_failure,
        message = AppResourceIds.string.app_error_dialog_invalid_access_error_message,
    )

    /**
     * DRM認証エラー
     */
    val drmAuthError: ErrorDialogModel.Type = ErrorDialogModel.Type(
        title = AppResourceIds.string.app_error_title_open_book_failure,
        message = AppResourceIds.string.app_error_dialog_drm_auth_fail_error_message,
    )

    /**
     * それ以外
     */
    val unknownError: ErrorDialogModel.Type = ErrorDialogModel.Type(
        title = AppResourceIds.string.app_error_title_open_book_failure,
        message = AppResourceIds.string.app_error_dialog_unknown_error_message,
    )

}
