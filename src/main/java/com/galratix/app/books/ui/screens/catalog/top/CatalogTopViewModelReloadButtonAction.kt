/*
 * Reloads catalog content after a reload tap. A full reload calls loadCatalogItems without
 * checking the network. A single-section reload first needs network and then loads only the
 * section that matches the type.
 */
package com.galratix.app.books.ui.screens.catalog.top

import com.galratix.app.books.ui.screens.catalog.common.model.CatalogSectionItem

internal fun CatalogTopViewModel.onClickReloadButtonAction(
    isAllReload: Boolean,
    type: CatalogSectionItem.Type?,
) {
    if (isAllReload) {
        loadCatalogItems()
        return
    }

    if (!isNetworkAvailable()) return

    // A null type, or a type not listed here, falls through to the empty branch and loads nothing.
    when (type) {
        CatalogSectionItem.Type.NOT_PURCHASED -> loadNotPurchasedItems()
        CatalogSectionItem.Type.RECOMMEND -> loadRecommendItems()
        CatalogSectionItem.Type.FREE -> loadFreeItems()
        CatalogSectionItem.Type.MALE_COMIC_RANKING -> loadMaleComicRankingItems()
        CatalogSectionItem.Type.FEMALE_COMIC_RANKING -> loadFemaleComicRankingItems()
        CatalogSectionItem.Type.NOVEL_RANKING -> loadNovelRankingItems()
        else -> {
            // Nothing to do
        }
    }
}
