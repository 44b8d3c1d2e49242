/*
 * Renders the settings list from a UI state and sends user actions back to a view model.
 * SettingsScreen collects the view model's state, wraps its callbacks and hands them, with a
 * scroll state it owns, to SettingsComponents. SettingsComponents picks one row composable per
 * item type and draws a divider after each item that ends a section. When the state sets
 * shouldScrollTop, an effect animates the list to the top and then calls onAutoScrollEnd.
 */
package com.galratix.app.books.ui.screens.settings

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galratix.app.dmmbooks.R
import com.galratix.app.books.ui.preview.BooksVariationPreview
import com.galratix.app.books.ui.screens.settings.model.CheckableSettingItem
import com.galratix.app.books.ui.screens.settings.model.CommonSettingItem
import com.galratix.app.books.ui.screens.settings.model.EmphasisSettingItem
import com.galratix.app.books.ui.screens.settings.model.HeaderSettingItem
import com.galratix.app.books.ui.screens.settings.model.SettingsUiState
import com.galratix.app.books.ui.screens.settings.model.SettingsUiStateImpl
import com.galratix.app.books.ui.screens.settings.model.SyncSettingItem
import com.galratix.app.books.ui.theme.BooksTheme

/** 設定画面 */
@Composable
internal fun SettingsComponents(
    state: SettingsUiState,
    modifier: Modifier = Modifier,
    onItemClick: (String) -> Unit = {},
    onCheckedChanged: (String, Boolean) -> Unit = { _, _ -> },
    scrollState: ScrollState = rememberScrollState(),
) {
    // verticalScroll comes before padding, so the 12dp padding sits inside the scrolled content
    // and scrolls away with the rows.
    Column(
        modifier =
            modifier
                .verticalScroll(scrollState)
                .padding(vertical = 12.dp),
    ) {
        // The Column composes every item at once, in list order. An item that matches none of the
        // cases draws no row, but it can still add a divider.
        state.items.forEach { item ->
            when (item) {
                is HeaderSettingItem -> {
                    HeaderListItem(item = item)
                }
                is CommonSettingItem -> {
                    CommonListItem(item = item, onClick = onItemClick)
                }
                is SyncSettingItem -> {
                    SyncListItem(item = item, onClick = onItemClick)
                }
                is CheckableSettingItem -> {
                    CheckableListItem(item = item, onCheckedChanged = onCheckedChanged)
                }
                is EmphasisSettingItem -> {
                    EmphasisListItem(item = item, onClick = onItemClick)
                }
                else -> {}
            }

            // セクションごとに区切りを入れる
            if (item.endOfSection) {
                // The divider comes after the item's own row, so it separates this section from
                // the next one.
                HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp))
            }
        }
    }
}

/**
 * Stateful entry point that binds SettingsComponents to a SettingsViewModel.
 */
@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel,
    modifier: Modifier = Modifier,
) {
    val uiState by viewModel.uiState.collectAsState()
    // rememberUpdatedState passes on the method reference of whichever viewModel the latest
    // recomposition received.
    val onItemClicked by rememberUpdatedState(viewModel::onItemClicked)
    val onCheckedChanged by rememberUpdatedState(viewModel::onCheckedChanged)
    // The scroll state is created here so that the effect below can drive the same state the list
    // uses.
    val listState = rememberScrollState()

    SettingsComponents(
        state = uiState,
        modifier = modifier,
        onItemClick = onItemClicked,
        onCheckedChanged = onCheckedChanged,
        scrollState = listState,
    )

    // The effect is keyed on the flag, so it restarts only when the flag changes value. A second
    // true in a row does not scroll again.
    LaunchedEffect(uiState.shouldScrollTop) {
        if (!uiState.shouldScrollTop) return@LaunchedEffect
        // animateScrollTo suspends until the animation ends, so onAutoScrollEnd runs only
        // afterwards. If the effect is cancelled first, that call never happens.
        listState.animateScrollTo(0)
        viewModel.onAutoScrollEnd()
    }
}

@BooksVariationPreview
@Composable
private fun SettingsScreenPreview() {
    // The theme wraps the preview so the rows pick up the app's colours and typography.
    BooksTheme {
        // A logged-in debug build on Android 10 or later shows every section.
        SettingsComponents(
            state = SettingsUiStateImpl(
                isLogin = true,
                isGooglePlayApp = false,
                isDebugBuild = true,
                isSyncLoading = false,
                isAndroidQorLater = true,
                hasAppUpdate = true,
                enableBookmarkSync = true,
                disableOsSleep = false,
                appVersion = "g3.6.1",
                latestSyncDate = "",
                browsingType = "",
                isLoveculMode = false,
                appThemeDescriptionRes = R.string.settings_item_text_app_theme_description_system,
            ),
        )
    }
}
