/*
 * Shows the folder list from the view model's uiState: an empty view when there are no items,
 * otherwise the current path above the item list, with a crossfade between the two. Item taps go
 * straight to the view model's onItemClick, and each path change scrolls the path text to its end.
 */
package com.galratix.app.books.ui.screens.filelist

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * フォルダ一覧画面
 */
@Composable
fun FileListScreen(
    viewModel: FileListViewModel,
    modifier: Modifier = Modifier,
) {
    val uiState by viewModel.uiState.collectAsState()
    // The bound method reference is created once per view model, so FileItems receives the same
    // function object on every recomposition.
    val onItemClick by rememberUpdatedState(remember(viewModel) { viewModel::onItemClick })

    // The animation runs whenever the items list changes, for example from empty to filled after a
    // directory loads.
    Crossfade(
        targetState = uiState.items,
        label = "",
    ) { state ->
        if (state.isEmpty()) {
            Empty(modifier = modifier)
        } else {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val scrollState = rememberScrollState()
                CurrentPathText(
                    currentPath = uiState.currentPath,
                    scrollState = scrollState,
                )
                FileItems(
                    items = uiState.items,
                    onClick = onItemClick,
                )
                // Keyed on the path, so it restarts after each navigation; scrolling to maxValue
                // brings the deepest folder name into view.
                LaunchedEffect(uiState.currentPath) {
                    scrollState.scrollTo(scrollState.maxValue)
                }
            }
        }
    }
}
