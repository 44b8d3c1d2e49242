/*
 * Builds and remembers a CatalogTopSectionListState for a composable, with each section's list
 * state created by rememberLazyListState unless the caller passes one in.
 */
@file:JvmName("CatalogTopSectionListStateKt")

package com.galratix.app.books.ui.screens.catalog.top.model

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberCatalogTopSectionListState(
    notPurchasedListState: LazyListState = rememberLazyListState(),
    recommendListState: LazyListState = rememberLazyListState(),
    freeListState: LazyListState = rememberLazyListState(),
    maleComicRankingListState: LazyListState = rememberLazyListState(),
    femaleComicRankingListState: LazyListState = rememberLazyListState(),
    novelRankingListState: LazyListState = rememberLazyListState(),
) = remember {
    // Because remember has no keys, the holder is built once per composition. List states passed
    // in on later recompositions are ignored, and the first six instances are kept.
    CatalogTopSectionListState(
        notPurchasedListState = notPurchasedListState,
        recommendListState = recommendListState,
        freeListState = freeListState,
        maleComicRankingListState = maleComicRankingListState,
        femaleComicRankingListState = femaleComicRankingListState,
        novelRankingListState = novelRankingListState,
    )
}
