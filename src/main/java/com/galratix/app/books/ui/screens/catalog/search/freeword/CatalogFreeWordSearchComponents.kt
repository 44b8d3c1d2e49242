/*
 * Builds the free-word catalog search UI: an input field whose icons, shape and container color
 * depend on whether the shared SearchBarState is expanded, and a full-screen expanded search bar
 * that hosts the results screen. The caller passes the same TextFieldState to both and gives the
 * input field to the expanded bar as its inputField slot. Changes to the trimmed text flow to the
 * view model's onQueryChanged. The text is cleared by the back button, by the clear button and
 * when the input field leaves composition, so clearing while the bar's collector is active also
 * sends an empty query.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword

import com.galratix.app.dmmbooks.R
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.SearchBarValue
import androidx.compose.material3.ExpandedFullScreenSearchBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel

import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.utils.symbols.Search

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 上部固定の検索入力欄 (Input Field) の表示内容を定義します。
 *
 * 【役割】
 * ユーザーが検索キーワードを入力するエリアの構築を担当します。
 * 状態に応じて「検索アイコン」と「戻るボタン」の切り替え、および「クリアボタン」の表示制御を行います。
 *
 * @param textFieldState 入力フィールドの状態（テキスト内容、カーソル位置など）
 * @param searchBarState 検索バーの展開状態（展開中か閉じているか）
 * @param modifier Modifier
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CatalogSearchBarInputField(
    textFieldState: TextFieldState,
    searchBarState: SearchBarState,
    modifier: Modifier = Modifier,
) {
    // This scope is tied to this composition, so a collapse animation started from the back button
    // is cancelled if the field leaves composition.
    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val isExpanded = searchBarState.currentValue == SearchBarValue.Expanded

    // --- B. アクション ---

    // 検索アクション（キーボードのEnter/Doneボタン押下時）
    val onSearch = remember(keyboardController, textFieldState) {
        { _: String ->
            // テキストが入力されている場合のみ、キーボードを閉じる
            if (textFieldState.text.trim().isNotEmpty()) {
                // The submitted string argument is ignored and the check reads textFieldState
                // directly. A query of only spaces, such as "  ", trims to empty and leaves the
                // keyboard open. Search does nothing else here, because results follow text
                // changes through the view model.
                keyboardController?.hide()
            }
        }
    }

    // --- C. 表示コンポーネント (Composables) ---

    /**
     * 先頭のアイコン: 検索状態なら「検索アイコン」、展開時は「戻るボタン」
     */
    val leadingIcon = @Composable {
        if (isExpanded) {
            // The text is cleared before the collapse starts, so the field is already empty during
            // the animation. animateToCollapsed is a suspend call, so it runs in the remembered
            // scope rather than directly in the click callback.
            IconButton(
                onClick = {
                    textFieldState.clearText()
                    scope.launch { searchBarState.animateToCollapsed() }
                }
            ) {
                // The back button gets a content description because it is an actionable control,
                // unlike the search icon in the collapsed branch.
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
                    contentDescription = stringResource(R.string.catalog_search_bar_back),
                )
            }
        } else {
            Icon(
                imageVector = Icons.Rounded.Search,
                contentDescription = null, // プレースホルダーがあるため省略
            )
        }
    }

    /**
     * 末尾のアイコン: 文字入力があればクリアボタンを表示（展開時のみ）
     */
    val trailingIcon = if (isExpanded) {
        // When collapsed, this passes null instead of an empty lambda, so the input field has no
        // trailing slot at all.
        @Composable {
            // This checks the raw, untrimmed text, so a field holding only spaces still shows the
            // clear button even though it sends an empty query.
            if (textFieldState.text.isNotEmpty()) {
                IconButton(
                    onClick = {
                        textFieldState.clearText()
                        keyboardController?.show() // クリア後にキーボードを再表示
                    }
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Cancel,
                        contentDescription = stringResource(R.string.catalog_search_bar_clear),
                    )
                }
            }
        }
    } else {
        null
    }

    // --- D. デザイン定義 (Shape & Colors) ---

    // 形状: 展開時は全画面用、通常時は入力欄用
    val shape = if (isExpanded) {
        SearchBarDefaults.fullScreenShape
    } else {
        SearchBarDefaults.inputFieldShape
    }

    // 背景色: 展開時は surface、通常時は surfaceContainerHigh
    val containerColor = if (isExpanded) {
        // Both the focused and unfocused container colors get this same value, so focus never
        // changes the background and only expansion does.
        MaterialTheme.colorScheme.surface
    } else {
        MaterialTheme.colorScheme.surfaceContainerHigh
    }

    // --- E. 描画 (Rendering) ---

    SearchBarDefaults.InputField(
        textFieldState = textFieldState,
        searchBarState = searchBarState,
        onSearch = onSearch,
        modifier = modifier,
        // プレースホルダー表示
        placeholder = {
            Text(text = stringResource(R.string.catalog_search_placeholder))
        },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        shape = shape,
        colors = SearchBarDefaults.inputFieldColors(
            focusedContainerColor = containerColor,
            unfocusedContainerColor = containerColor,
        )
    )

    // --- F. ライフサイクル管理 (Side Effects) ---

    /**
     * Composableがコンポジションから外れる際に、テキストをクリアする。
     */
    DisposableEffect(Unit) {
        // The TextFieldState belongs to the caller and is shared with the expanded bar, so text
        // typed before the field leaves composition is gone when it returns.
        onDispose {
            textFieldState.clearText()
        }
    }
}

/**
 * 検索結果画面を全画面展開し、ViewModel との連携を担うコンテナ。
 *
 * 【構成】
 * - SearchBar: Material 3 の ExpandedFullScreenSearchBar を使用
 * - 入力テキスト: TextFieldState の変化を ViewModel へ同期
 *
 * @param state 検索バーの展開・収縮状態
 * @param textFieldState 入力テキストを管理する状態オブジェクト
 * @param inputField 検索バーに表示する入力欄レイアウト
 * @param viewModel クエリ送信と検索結果の表示を担うロジック
 * @param onClickSearchResult 検索結果をタップした時の処理
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CatalogSearchExpandedFullScreenSearchBar(
    state: SearchBarState,
    textFieldState: TextFieldState,
    inputField: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: CatalogFreeWordSearchViewModelInterface = hiltViewModel<CatalogFreeWordSearchViewModel>(),
    onClickSearchResult: (CatalogItem) -> Unit = {},
) {
    // The surface container matches the expanded input field's color, and the divider is
    // transparent, so the field and the results area read as one continuous surface.
    val colors = SearchBarDefaults.colors(
        containerColor = MaterialTheme.colorScheme.surface,
        dividerColor = Color.Transparent,
    )

    // The trailing lambda is the results area shown under the input field; the bar renders the
    // inputField slot itself.
    ExpandedFullScreenSearchBar(
        state = state,
        inputField = inputField,
        modifier = modifier,
        colors = colors,
    ) {
        // Only the bottom safe-drawing insets are applied, which keeps the last results clear of
        // the navigation bar.
        CatalogFreeWordSearchScreen(
            viewModel,
            modifier = Modifier
                // 1. ナビゲーションバー領域を避けるようにパディングを適用
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom)),
            onClickSearchResult = onClickSearchResult
        )
    }

    // 2. 入力テキストを監視して ViewModel の処理をトリガー
    // snapshotFlow を使うことで、Compose の状態変化を Flow に橋渡し
    LaunchedEffect(Unit) {
        // Because this is keyed on Unit, the collector starts once per composition and does not
        // restart if a different viewModel or textFieldState is passed later. Trimming means "cat
        // " and "cat" both reach the view model as "cat". If onQueryChanged suspends,
        // collectLatest cancels the call for the previous query when a newer one arrives.
        snapshotFlow { textFieldState.text.trim() }
            .collectLatest { query ->
                viewModel.onQueryChanged(query.toString())
            }
    }
}
