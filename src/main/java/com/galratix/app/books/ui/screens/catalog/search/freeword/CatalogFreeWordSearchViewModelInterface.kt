/*
 * Defines what the free-word catalog search screen reads from its view model, which is a state
 * stream and an event stream, and the calls it makes back for query edits and search bar changes.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword

import com.galratix.app.books.ui.screens.catalog.search.common.CatalogSearchViewModelInterface
import com.galratix.app.books.ui.screens.catalog.search.freeword.model.CatalogFreeWordSearchUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * 蔵書フリーワード検索のViewModelインターフェース
 */
interface CatalogFreeWordSearchViewModelInterface : CatalogSearchViewModelInterface {
    val uiState: StateFlow<CatalogFreeWordSearchUiState>
    /**
     * Events are exposed as a plain Flow rather than a StateFlow, so this type offers no current
     * value to read.
     */
    val event: Flow<CatalogFreeWordSearchViewModel.Event>

    /**
     * サーチバーのクエリが変更された時の処理
     *
     * @param query クエリ文字列
     */
    fun onQueryChanged(query: String)

    /**
     * サーチバーの展開状態が変更された時の処理
     */
    fun onChangeSearchBarExpanded()

    /**
     * サーチバー画面の表示イベントを送信
     */
    fun sendSearchBarScreenEvent()
}
