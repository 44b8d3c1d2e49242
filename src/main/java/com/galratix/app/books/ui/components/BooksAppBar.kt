/*
 * Draws a single-line top app bar with a title and one clickable navigation icon, followed by a
 * divider underneath. The caller supplies the title text, the icon painter and the click handler.
 * The composable holds no state of its own, so each recomposition redraws it from those three
 * arguments. The outer column stacks the bar and the divider so they read as one header block.
 */
package com.galratix.app.books.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BooksAppBar(
    title: String,
    icon: Painter,
    onClickedNavigationIcon: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The bar is fixed at 56 dp tall, so the title is cut to one line with an ellipsis instead
        // of growing to fit longer text.
        TopAppBar(
            title = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title,
                        fontSize = 18.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            },
            modifier = Modifier.height(56.dp),
            navigationIcon = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The lambda is wrapped so each tap calls the caller's handler with no
                    // arguments. The icon gets the theme's primary color through the bar colors
                    // set below.
                    IconButton(onClick = { onClickedNavigationIcon() }) {
                        Icon(
                            painter = icon,
                            contentDescription = "",
                        )
                    }
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                navigationIconContentColor = MaterialTheme.colorScheme.primary
            )
        )
        HorizontalDivider()
    }
}
