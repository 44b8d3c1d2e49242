/*
 * Immutable state of the series catalog screen. As a data class, it gets equality and copy() from
 * its constructor properties. Flows such as AscendingSelectedFlow and SegmentedButtonTypeFlow read
 * single fields from each emitted instance.
 */
package com.galratix.app.books.ui.screens.catalog.series.model

import com.galratix.app.books.domain.model.SeriesCatalogHeaderItem
import com.galratix.app.books.ui.components.model.AlertDialogItem

data class CatalogSeriesUiStateImpl(

    override val isPrivateSeries: Boolean = false,

    override val isLoggedIn: Boolean = false,

    override val selectedSegmentedButtonType: SeriesFilterSegmentedButtonType,

    override val isAscendingSelected: Boolean,

    override val headerInfo: SeriesCatalogHeaderItem,

    override val snackBarMessage: String? = null,

    override val alertDialog: AlertDialogItem? = null

) : CatalogSeriesUiState {

    companion object {

        /**
         * Builds a fresh instance on each call, with the ALL segment and ascending order selected.
         * Every other defaulted field keeps its default: signed out, not private, no snackbar
         * message and no dialog.
         */
        fun empty(): CatalogSeriesUiStateImpl = CatalogSeriesUiStateImpl(
            selectedSegmentedButtonType = SeriesFilterSegmentedButtonType.ALL,
            isAscendingSelected = true,
            headerInfo = SeriesCatalogHeaderItem("", "", false, 1, 0)
        )

    }

}
