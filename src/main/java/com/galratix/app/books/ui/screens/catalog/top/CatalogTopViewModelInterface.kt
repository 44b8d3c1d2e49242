/*
 * Declares what the catalog top screen calls into: one read-only state flow to render, plus
 * callbacks for taps, tab selection, login and CSAM status, search bar, tips sheets and lifecycle.
 * Because the screen depends only on this interface, FakeCatalogTopViewModel can take its place
 * with fixed data and empty callbacks.
 */
package com.galratix.app.books.ui.screens.catalog.top

import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.domain.model.NotPurchasedItem
import com.galratix.app.books.ui.components.model.AlertDialogAction
import com.galratix.app.books.ui.screens.catalog.common.model.CatalogSectionItem
import com.galratix.app.books.ui.screens.catalog.top.model.CatalogTopUiState

import kotlinx.coroutines.flow.StateFlow

interface CatalogTopViewModelInterface {
    /**
     * Exposed as a StateFlow, so callers can read and collect the state but cannot write it.
     */
    val uiState: StateFlow<CatalogTopUiState>

    fun onLoginStatusChanged(isLoggedIn: Boolean)

    fun onCSAMStatusChanged(isCSAM: Boolean)

    fun onReselectCatalogTab()

    fun onSelectCatalogTab(tabIndex: Int, isCatalogScreenAppeared: Boolean)

    fun onCheckedBuyLaterButton(item: NotPurchasedItem)

    fun onClickFreeViewerButton(viewerUrl: String)

    fun onChangeSearchBarExpanded(active: Boolean)

    fun onClickAlertButton(action: AlertDialogAction)

    /**
     * With isAllReload true the type is ignored; otherwise the type picks one section, and a null
     * type loads nothing.
     */
    fun onClickReloadButton(isAllReload: Boolean, type: CatalogSectionItem.Type?)

    fun onClickCatalogItem(index: Int, item: CatalogItem)

    fun onClickCatalogFreeMoreReadButton()

    fun onClickNotPurchasedSectionHeader()

    fun onClickSearchResult(item: CatalogItem)

    fun onCompleteAutoScroll()

    fun readyToShowTipsBottomSheetFromMainShelf(isCatalogScreenInitialized: Boolean)

    fun readyToShowTipsBottomSheetFromCatalogFreeList()

    fun showTipsSearchBarNewFunction()

    fun sendSearchBarScreenEvent()

    fun closeTipsSearchBarNewFunction()

    fun closeTipsBottomSheet()

    fun onAppAndScreenResume()

    fun onPause()
}
