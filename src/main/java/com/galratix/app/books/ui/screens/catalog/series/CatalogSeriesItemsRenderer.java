/*
 * Turns a fixed set of screen inputs into a one-argument function that fills a LazyColumn. The
 * constructor captures the paging items, the UI state and five click or retry callbacks. Each
 * invoke call receives the LazyListScope and passes everything on, together with that scope, to
 * CatalogSeriesComponentsKt.populatePagingLazyColumn, returning whatever it returns.
 */
package com.galratix.app.books.ui.screens.catalog.series;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.paging.compose.LazyPagingItems;

import com.galratix.app.books.ui.screens.catalog.series.model.CatalogSeriesUiState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CatalogSeriesItemsRenderer implements Function1 {
    public final Function2 $onActionClick;
    public final Function1 $onBuyLaterClick;
    public final Function1 $onItemClick;
    public final Function1 $onRetryClick;
    public final Function1 $onSeriesClick;
    public final LazyPagingItems $pagingItems;
    public final CatalogSeriesUiState $uiState;

    /**
     * Only stores references. No argument is checked, so a null shows up only later, when
     * populatePagingLazyColumn uses it.
     */
    public CatalogSeriesItemsRenderer(LazyPagingItems lazyPagingItems, CatalogSeriesUiState catalogSeriesUiState, Function1 onItemClick, Function1 onSeriesClick, Function1 onBuyLaterClick, Function2 onActionClick, Function1 onRetryClick) {
        this.$pagingItems = lazyPagingItems;
        this.$uiState = catalogSeriesUiState;
        this.$onItemClick = onItemClick;
        this.$onSeriesClick = onSeriesClick;
        this.$onBuyLaterClick = onBuyLaterClick;
        this.$onActionClick = onActionClick;
        this.$onRetryClick = onRetryClick;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a LazyListScope; any other object makes this cast throw
        // ClassCastException before any rendering happens.
        LazyListScope LazyColumn = (LazyListScope) obj;
        // The argument order follows populatePagingLazyColumn, with the scope last, after all the
        // callbacks.
        return CatalogSeriesComponentsKt.populatePagingLazyColumn(
                this.$pagingItems, this.$uiState, this.$onItemClick, this.$onSeriesClick,
                this.$onBuyLaterClick, this.$onActionClick, this.$onRetryClick, 
                LazyColumn
        );
    }
}
