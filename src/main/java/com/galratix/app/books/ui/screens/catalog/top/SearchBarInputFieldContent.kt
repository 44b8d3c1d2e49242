/*
 * Packages the search bar's input field as a Compose function object that draws
 * CatalogSearchBarInputField with the states it was built with.
 */
package com.galratix.app.books.ui.screens.catalog.top

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.SearchBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.galratix.app.books.ui.screens.catalog.search.freeword.CatalogSearchBarInputField

internal class SearchBarInputFieldContent(
    private val textFieldState: TextFieldState,
    private val searchBarState: SearchBarState
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // The change argument is never checked, so this call does not skip on its own.
        CatalogSearchBarInputField(
            textFieldState = textFieldState,
            searchBarState = searchBarState,
        )
    }
}
