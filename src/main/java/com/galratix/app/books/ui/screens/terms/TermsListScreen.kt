/*
 * Shows a one-row list of terms entries and passes each row click on to the view model. The screen
 * binds the view model's click handler and hands the layout to a stateless component, which the
 * preview reuses with a no-op callback, so the layout needs no view model to render.
 */
package com.galratix.app.books.ui.screens.terms

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import com.galratix.app.books.ui.preview.BooksVariationPreview
import com.galratix.app.books.ui.theme.BooksTheme

@Composable
internal fun TermsListComponents(
    onClickDigitalDistribution: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A lazy list holding a single item; more terms would be added as further item blocks.
    LazyColumn(modifier = modifier) {
        item {
            // The clickable modifier makes the whole row the tap target, and the arrow icon has a
            // null description, so accessibility services skip it.
            ListItem(
                headlineContent = {
                    Text("デジタル配信事業者規約")
                },
                trailingContent = {
                    Icon(imageVector = Icons.Outlined.KeyboardArrowRight, contentDescription = null)
                },
                modifier = Modifier.clickable(onClick = { onClickDigitalDistribution() })
            )
        }
    }
}

@Composable
fun TermsListScreen(viewModel: TermsListViewModel, modifier: Modifier = Modifier) {
    // rememberUpdatedState keeps the delegated callback pointing at the current view model's
    // handler across recompositions.
    val onClickDigitalDistribution by rememberUpdatedState(viewModel::onClickDigitalDistribution)
    TermsListComponents(
        onClickDigitalDistribution = onClickDigitalDistribution,
        modifier = modifier
    )
}

@BooksVariationPreview
@Composable
private fun TermsListScreenPreview() {
    BooksTheme {
        TermsListComponents(
            onClickDigitalDistribution = { },
            modifier = Modifier
        )
    }
}
