/*
 * Read-only shape of the arrival notice screen state exposed by the ViewModel's StateFlow.
 */
package com.galratix.app.books.ui.screens.arrivalnotice.model

import com.galratix.app.dmmbooks.error.AppError

interface ArrivalNoticeUiState {
    val isLoadingProgress: Boolean
    val loadUrl: String?
    val error: AppError?
    val scriptString: String?
}
