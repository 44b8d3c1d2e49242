/*
 * Holds one LazyListState per catalog top section so each horizontal list keeps its own scroll
 * position apart from the others.
 */
package com.galratix.app.books.ui.screens.catalog.top.model

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Stable

@Stable
class CatalogTopSectionListState(
    val notPurchasedListState: LazyListState,
    val recommendListState: LazyListState,
    val freeListState: LazyListState,
    val maleComicRankingListState: LazyListState,
    val femaleComicRankingListState: LazyListState,
    val novelRankingListState: LazyListState,
)
