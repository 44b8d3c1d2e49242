/*
 * Read-only contract for the series catalog screen's state, implemented by the
 * CatalogSeriesUiStateImpl data class.
 */
package com.galratix.app.books.ui.screens.catalog.series.model

import com.galratix.app.books.domain.model.SeriesCatalogHeaderItem
import com.galratix.app.books.ui.components.model.AlertDialogItem

interface CatalogSeriesUiState {

    val isLoggedIn: Boolean

    val isPrivateSeries: Boolean

    val selectedSegmentedButtonType: SeriesFilterSegmentedButtonType

    val isAscendingSelected: Boolean

    val headerInfo: SeriesCatalogHeaderItem

    /**
     * Nullable so that a state can carry no message; the implementation defaults it to null.
     */
    val snackBarMessage: String?

    val alertDialog: AlertDialogItem?
}
