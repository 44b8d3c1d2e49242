/*
 * Groups an error's code, title, message and the display type to use by default.
 */
package com.galratix.app.dmmbooks.domain.model

import com.galratix.app.dmmbooks.error.AppError

data class DownloadApiErrorResult(
    val errorCode: String,
    val errorTitle: String,
    val errorMessage: String,
    val defaultDisplayType: AppError.DisplayType,
)
