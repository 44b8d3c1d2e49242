/*
 * Shows a scrollable list of libraries taken from a view model's state and sends taps back to that
 * view model. LicenseScreen collects the view model's state and passes it to LicenseComponents,
 * which holds no state of its own. LicenseComponents draws one row for each library, showing its
 * name and a chevron, and reports the tapped library through a callback.
 */
package com.galratix.app.books.ui.screens.license

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.style.TextOverflow

import com.galratix.app.books.domain.model.Library
import com.galratix.app.books.ui.preview.BooksVariationPreview
import com.galratix.app.books.ui.screens.license.model.LicenseUiState
import com.galratix.app.books.ui.theme.BooksTheme

import compose.icons.FeatherIcons
import compose.icons.feathericons.ChevronRight

@Composable
internal fun LicenseComponents(
    uiState: LicenseUiState,
    onItemClick: (item: Library) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(modifier = modifier) {
        // Rows have no key, so they are identified by position. An empty item list draws an empty
        // column.
        items(uiState.items) {
            ListItem(
                headlineContent = {
                    Text(
                        text = it.name,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                },
                modifier = Modifier.clickable { onItemClick(it) },
                trailingContent = {
                    Icon(
                        painter = rememberVectorPainter(FeatherIcons.ChevronRight),
                        contentDescription = null
                    )
                }
            )
        }
    }
}

@Composable
fun LicenseScreen(
    viewModel: LicenseViewModel,
    modifier: Modifier = Modifier
) {
    // A new emitted state triggers recomposition with the fresh item list.
    val uiState by viewModel.uiState.collectAsState()
    // Holds the latest bound reference in a State, so a replaced viewModel's handler is the one
    // that gets called.
    val onItemClick by rememberUpdatedState(viewModel::onItemClick)

    LicenseComponents(
        uiState,
        onItemClick = onItemClick,
        modifier
    )
}

@BooksVariationPreview
@Composable
fun LicenseScreenPreview() {
    // Wraps the preview content in the app theme.
    BooksTheme(content = ComposableSingletonsLicenseScreen.lambda3)
}
