/*
 * Holds the immutable state of the catalog detail screen: login, loading and offline flags, dialog
 * and snackbar output, the overview with its error, the four content sections, and sync and
 * download progress. Every property has a default, so constructing it with no arguments gives the
 * state of a screen that has loaded nothing yet. As a data class it gets value equality and
 * copy(), so a caller can change single fields while keeping the rest.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.CatalogDetailOverview
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.Thumbnail
import com.galratix.app.books.ui.components.model.AlertDialogItem
import com.galratix.app.books.ui.screens.catalog.common.model.CatalogSectionItem
import com.galratix.app.books.ui.screens.catalog.common.model.RecommendSectionItem
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.error.AppError
import kotlinx.collections.immutable.toImmutableList

/**
 * The defaults are all false, null, zero or empty, except the recommend section, which already
 * carries its title string resource and the RECOMMEND type but an empty item list. downloadFlag
 * and downloadProgress start at 0.
 */
data class CatalogDetailUiStateImpl(
    override val isLoggedIn: Boolean = false,
    override val isLoading: Boolean = false,
    override val isNetworkOffline: Boolean = false,
    override val alertDialog: AlertDialogItem? = null,
    override val snackbarMessage: String? = null,
    override val overview: CatalogDetailOverview = emptyDetailOverview(),
    override val overviewError: AppError? = null,
    override val seriesSectionItem: SeriesSectionItem = SeriesSectionItem(),
    override val sameAuthorSeriesSectionItem: SameAuthorSeriesSectionItem = SameAuthorSeriesSectionItem(),
    override val relatedSectionItem: RelatedSectionItem = RelatedSectionItem(),
    override val recommendSectionItem: RecommendSectionItem = RecommendSectionItem(
        StringResource(R.string.catalog_detail_recommend_section_title),
        emptyList<Nothing>().toImmutableList(),
        true,
        null,
        CatalogSectionItem.Type.RECOMMEND,
    ),

    override val isNeedSync: Boolean = false,
    override val isSyncing: Boolean = false,
    override val downloadFlag: Int = 0,
    override val downloadProgress: Int = 0,
) : CatalogDetailUiState {
    /**
     * The companion keeps emptyDetailOverview private but still usable in the constructor's
     * default arguments. Because it is a function rather than a stored value, each instance built
     * with the default gets its own new overview of empty strings, empty lists, zeros, nulls and
     * false.
     */
    companion object {
        // Placeholder overview shown before the real detail has been loaded
        private fun emptyDetailOverview(): CatalogDetailOverview =
            CatalogDetailOverview(
                PrimaryKey("", ""),
                Thumbnail("", false, false),
                emptyList(),
                "",
                Campaign(),
                emptyList(),
                0,
                "",
                null,
                null,
                null,
                CatalogDetailOverview.MiscInfo("", null, "", 0f, ""),
                null,
                null,
                emptyList(),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                "",
                null,
                null,
                false,
                false,
            )
    }
}
