/*
 * Lays out the body of the catalog detail screen. While loading, it shows a centered spinner.
 * Otherwise it shows a scrolling column of product info followed by the series, same-author,
 * related and recommendation sections, each only when its flag on the ui state allows. Clicks go
 * straight to the callbacks held by the class. Each time the primary info block is positioned, it
 * writes the result of isObjectVisible for its coordinates into a MutableState supplied by the
 * caller, so other content can react to whether that block is on screen.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.ui.screens.catalog.common.model.CatalogSectionItem
import com.galratix.app.books.ui.screens.catalog.detail.components.DetailCommonSection
import com.galratix.app.books.ui.screens.catalog.detail.components.PrimaryProductInfo
import com.galratix.app.books.ui.screens.catalog.detail.components.SecondaryProductInfo
import com.galratix.app.books.ui.screens.catalog.detail.components.SeriesSection

/**
 * Holds the padding, a state snapshot and the click handlers. isPrimaryInfoVisible belongs to the
 * caller and is only written here, never read.
 */
internal class CatalogDetailBodyContent(
  private val innerPadding: PaddingValues,
  private val uiState: CatalogDetailUiState,
  private val isSoldOut: Boolean,
  private val onClickCatalogItem: (CatalogItem) -> Unit,
  private val onClickFreeViewerButton: (String) -> Unit,
  private val onClickSectionHeader: (CatalogSectionItem.Type) -> Unit,
  private val onClickAddSeriesBuyLaterButton: () -> Unit,
  private val onClickReloadButton: (Boolean, CatalogSectionItem.Type) -> Unit,
  private val isPrimaryInfoVisible: MutableState<Boolean>,
) {

  @Composable
  operator fun invoke(isLoading: Boolean) {
    if (isLoading) {
      // The loading box fills the whole area with the surface colour, so nothing behind it shows,
      // and centers the spinner inside the inner padding.
      Box(
        modifier = Modifier
          .background(
            color = MaterialTheme.colorScheme.surface,
          )
          .fillMaxSize()
          .padding(innerPadding),
        contentAlignment = Alignment.Center,
        content = {
          CircularProgressIndicator()
        },
      )
    } else {
      // Padding comes before verticalScroll, so the insets stay fixed while the content scrolls.
      // The 16dp bottom padding comes after it, so it scrolls with the content and leaves room
      // below the last section. Sections are spaced 24dp apart.
      Column(
        modifier = Modifier
          .fillMaxSize()
          .padding(
            innerPadding,
          )
          .verticalScroll(rememberScrollState())
          .padding(
            bottom = 16.dp,
          ),
        verticalArrangement = Arrangement.spacedBy(
          space = 24.dp,
        ),
        content = {
          Column {
            // onGloballyPositioned fires again whenever the block's position changes, including
            // during scrolling, so the flag tracks the block as it moves off screen.
            PrimaryProductInfo(
              overview = uiState.overview,
              modifier = Modifier
                .onGloballyPositioned { layoutCoordinates ->
                  isPrimaryInfoVisible.value = isObjectVisible(layoutCoordinates)
                },
            )
            // Both info blocks share one inner column, so the 24dp spacing falls between the info
            // and the sections, not between these two blocks.
            SecondaryProductInfo(
              overview = uiState.overview,
              modifier = Modifier
                .background(color = MaterialTheme.colorScheme.surface),
            )
          }
          if (uiState.seriesSectionItem.isShowSection(uiState.overview.key, isSoldOut)) {
            // Unlike the other sections, the series section's visibility depends on the product
            // key and the sold-out state. It also takes the free-viewer and buy-later handlers.
            SeriesSection(
              primaryKey = uiState.overview.key,
              seriesSectionItem = uiState.seriesSectionItem,
              onClickCatalogItem = onClickCatalogItem,
              onClickFreeViewerButton = onClickFreeViewerButton,
              onClickSectionHeader = onClickSectionHeader,
              onClickAddSeriesBuyLaterButton = onClickAddSeriesBuyLaterButton,
              onClickReloadButton = onClickReloadButton,
            )
          }
          if (uiState.sameAuthorSeriesSectionItem.showsSection) {
            // The same-author and related sections use one shared composable and appear only when
            // their showsSection flag is true.
            DetailCommonSection(
              item = uiState.sameAuthorSeriesSectionItem,
              onClickCatalogItem = onClickCatalogItem,
              onClickReloadButton = onClickReloadButton,
            )
          }
          if (uiState.relatedSectionItem.showsSection) {
            DetailCommonSection(
              item = uiState.relatedSectionItem,
              onClickCatalogItem = onClickCatalogItem,
              onClickReloadButton = onClickReloadButton,
            )
          }
          if (uiState.isLoggedIn) {
            // Recommendations need a logged-in user as well as their own showsSection flag.
            if (uiState.recommendSectionItem.showsSection) {
              DetailCommonSection(
                item = uiState.recommendSectionItem,
                onClickCatalogItem = onClickCatalogItem,
                onClickReloadButton = onClickReloadButton,
              )
            }
          }
        },
      )
    }
  }
}
