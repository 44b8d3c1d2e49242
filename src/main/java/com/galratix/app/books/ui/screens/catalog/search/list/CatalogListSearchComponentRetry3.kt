/*
 * Exposes the paging list's retry function as a no-argument callback that re-requests failed page
 * loads.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import androidx.paging.compose.LazyPagingItems

import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel

internal fun thirdRetryAction(pagingItems: LazyPagingItems<CatalogSearchPagingModel>)
  : () -> Unit = pagingItems::retry
