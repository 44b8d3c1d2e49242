/*
 * Describes everything the catalog top screen renders: search and tip flags, connectivity and
 * login status, an optional alert dialog, a scroll-to-top request and six content sections.
 */
package com.galratix.app.books.ui.screens.catalog.top.model

import androidx.compose.runtime.Stable
import com.galratix.app.books.ui.components.model.AlertDialogItem
import com.galratix.app.books.ui.screens.catalog.common.model.RecommendSectionItem

@Stable
interface CatalogTopUiState {
    val isSearchBarExpanded: Boolean
    val showSearchNewFunctionTips: Boolean
    val showFreeListTips: Boolean
    val isNetworkOffline: Boolean
    val isCSAMRestricted: Boolean
    val isLoggedIn: Boolean
    val alertDialog: AlertDialogItem?
    val shouldScrollToTop: Boolean
    /**
     * These six section items match, by name, the six scroll states held in
     * CatalogTopSectionListState.
     */
    val notPurchased: NotPurchasedSectionItem
    val recommend: RecommendSectionItem
    val free: FreeSectionItem
    val maleComicRanking: RankingSectionItem
    val femaleComicRanking: RankingSectionItem
    val novelRanking: RankingSectionItem
}
