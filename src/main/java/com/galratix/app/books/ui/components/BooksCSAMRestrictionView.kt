/*
 * Shows a fixed notice of an error icon above a centered title string, inside a box that scrolls
 * vertically. The caller may pass its own modifier and scroll state, for example to share the
 * scroll position with a parent. Otherwise a remembered state keeps the scroll offset across
 * recompositions. Nothing here reacts to input beyond scrolling.
 */
package com.galratix.app.books.ui.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galratix.app.books.utils.symbols.Error
import com.galratix.app.dmmbooks.R

@Composable
fun BooksCSAMRestrictionView(
    modifier: Modifier = Modifier,
    state: ScrollState = rememberScrollState(),
) {
    Box(
        modifier = modifier.verticalScroll(state),
        contentAlignment = Alignment.TopStart
    ) {
        // The column's own align overrides the box's TopStart alignment. The 24 dp side padding
        // keeps wrapped title lines away from the screen edges.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 24.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.spacedBy(
                16.dp
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null description marks the icon as decorative, so accessibility services read only
            // the title below.
            Icon(
                imageVector = Icons.Rounded.Error,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text(
                text = stringResource(R.string.csam_restricted_view_title),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
