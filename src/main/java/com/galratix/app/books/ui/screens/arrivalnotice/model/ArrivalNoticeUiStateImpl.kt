/*
 * Concrete screen state; each update is a copy, and the defaults mean not loading with nothing
 * set.
 */
package com.galratix.app.books.ui.screens.arrivalnotice.model

import com.galratix.app.dmmbooks.error.AppError

data class ArrivalNoticeUiStateImpl(
    override val isLoadingProgress: Boolean = false,
    override val loadUrl: String? = null,
    override val error: AppError? = null,
    override val scriptString: String? = null,
) : ArrivalNoticeUiState
