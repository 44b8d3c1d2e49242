/*
 * Collects view-model events for the list search screen and turns each one into a UI side effect:
 * hiding the filter bottom sheet, scrolling the chip carousel back to its first item, or opening
 * the detail activity for the event's key. The call suspends until the event flow completes or the
 * calling coroutine is cancelled.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

import com.galratix.app.books.ui.screens.catalog.detail.CatalogDetailActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 一覧検索のイベントを処理する
 *
 * @param viewModel [CatalogListSearchViewModelInterface]
 * @param activity [ComponentActivity]
 * @param filterBottomSheetState フィルターボトムシートの状態
 * @param chipsCarouselListState フィルタチップスカルーセルの状態
 */
@OptIn(
  ExperimentalMaterial3Api::class,
)
internal suspend fun CoroutineScope.collectCatalogListSearchEvents(
  viewModel: CatalogListSearchViewModelInterface,
  activity: ComponentActivity,
  filterBottomSheetState: SheetState,
  chipsCarouselListState: LazyListState,
) {
  viewModel.event.collect { event ->
    when (event) {
      is CatalogListSearchViewModel.Event.HideBottomSheet -> {
        // The hide animation runs as a child coroutine so that event collection is not blocked
        // while it plays.
        launch {
          filterBottomSheetState.hide()
        }.invokeOnCompletion {
          viewModel.clearShowingFilterBottomSheetModel()
        }
        return@collect
      }
      is CatalogListSearchViewModel.Event.ScrollToChipsHead -> {
        launch {
          chipsCarouselListState.animateScrollToItem(index = 0)
        }
        return@collect
      }
      is CatalogListSearchViewModel.Event.NavigateToCatalogDetail -> {
        activity.run {
          startActivity(
            CatalogDetailActivity.createIntent(
              baseContext,
              event.key
            )
          )
        }
        return@collect
      }
    }
  }
}
