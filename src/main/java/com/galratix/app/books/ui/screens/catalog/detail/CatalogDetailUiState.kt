/*
 * Describes all the data the catalog detail screen reads. It derives which read button to show and
 * whether the bottom bar appears.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import com.galratix.app.books.domain.model.CatalogDetailOverview
import com.galratix.app.books.ui.components.model.AlertDialogItem
import com.galratix.app.books.ui.screens.catalog.common.model.ReadButtonStatus
import com.galratix.app.books.ui.screens.catalog.common.model.RecommendSectionItem
import com.galratix.app.dmmbooks.error.AppError

interface CatalogDetailUiState {
  val isLoggedIn: Boolean
  val overview: CatalogDetailOverview
  val seriesSectionItem: SeriesSectionItem
  val relatedSectionItem: RelatedSectionItem
  val sameAuthorSeriesSectionItem: SameAuthorSeriesSectionItem
  val recommendSectionItem: RecommendSectionItem
  val isLoading: Boolean
  val isNeedSync: Boolean
  val isNetworkOffline: Boolean
  val isSyncing: Boolean
  val downloadFlag: Int
  val downloadProgress: Int
  val overviewError: AppError?
  val alertDialog: AlertDialogItem?
  val snackbarMessage: String?

  val readButtonStatus: ReadButtonStatus?
    get() {
      // No read button appears unless the item is purchased, privacy mode is off and it cannot be
      // reserved.
      if (!(overview.isPurchased && !overview.isPrivacyMode && !overview.canReservation)) {
        return null
      }
      // Sync status takes priority over any download state.
      if (isNeedSync) {
        return if (isSyncing) ReadButtonStatus.Syncing else ReadButtonStatus.NeedSync
      }
      // Flags 0 to 4 each map to a status, and any other value falls back to NotDownloaded.
      // Progress is clamped to 0–100 and then scaled, so 150 becomes 1.0 and 45 becomes 0.45.
      return when (downloadFlag) {
        0 -> ReadButtonStatus.NotDownloaded
        1 -> ReadButtonStatus.Downloading(
          progress = downloadProgress.coerceIn(0, 100) / 100f,
        )
        2 -> ReadButtonStatus.Waiting
        3 -> ReadButtonStatus.StopDownloading(
          progress = downloadProgress.coerceIn(0, 100) / 100f,
        )
        4 -> ReadButtonStatus.Downloaded
        else -> ReadButtonStatus.NotDownloaded
      }
    }

  /**
   * The bottom bar is hidden while loading, while offline, or when there is an overview error.
   */
  val showsBottomAppBar: Boolean
    get() = !isLoading && !isNetworkOffline && overviewError == null
}
