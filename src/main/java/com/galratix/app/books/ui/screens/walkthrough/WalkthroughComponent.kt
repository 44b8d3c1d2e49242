/*
 * Builds two pieces of the walkthrough screen in Compose: a titled list of four feature topics,
 * and a set of three action buttons. WalkthroughTopicList lays out the title and the topic rows.
 * Each row goes through one of two WalkthroughTopicListItem overloads, which differ only in
 * whether the icon arrives as an ImageVector or a Painter. Both overloads hand a finished icon
 * slot to WalkthroughTopicListItemBase, which wraps a Material3 ListItem. WalkthroughButtonStack
 * takes three click callbacks, each defaulting to a no-op, and chooses a vertical or horizontal
 * arrangement from one flag. All visible text comes from string resources.
 */
package com.galratix.app.books.ui.screens.walkthrough

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.books.utils.symbols.Bookshelf
import com.galratix.app.books.utils.symbols.Counter0
import com.galratix.app.books.utils.symbols.ImportContacts
import com.galratix.app.dmmbooks.R

/**
 * Shows the walkthrough heading in bold titleLarge and passes the caller's modifier straight to
 * the Text.
 */
@Composable
private fun WalkthroughTitle(
    modifier: Modifier = Modifier,
) {
    Text(
        modifier = modifier,
        text = stringResource(R.string.introduction_title),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleLarge,
    )
}

@Composable
fun WalkthroughTopicList(
    compactMode: Boolean,
    modifier: Modifier = Modifier,
) {
    // In compact mode the rows take whatever width the parent gives them. Otherwise each row is
    // capped at 400dp, and because the column centers its children horizontally, the capped rows
    // sit in the middle of a wide screen.
    val itemModifier = Modifier.then(
        if (compactMode) {
            Modifier
        } else {
            Modifier.widthIn(max = 400.dp)
        }
    )
    // Only the non-compact layout makes the column scroll itself and fill the width. In compact
    // mode neither is added, so the caller's modifier alone decides scrolling and width. The
    // scroll is appended after the caller's modifier, so any size constraints the caller sets
    // apply first.
    Column(
        modifier = modifier
            .then(
                if (compactMode) {
                    Modifier
                } else {
                    Modifier
                        .verticalScroll(rememberScrollState())
                        .fillMaxWidth()
                }
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Fixed gaps frame the content: 48dp above the title, 32dp between the title and the list,
        // and 24dp after the last row.
        Spacer(modifier = Modifier.height(48.dp))
        WalkthroughTitle()
        Spacer(modifier = Modifier.height(32.dp))

        // Three rows use ImageVector icons from Icons.Rounded. The catalog row instead loads a
        // drawable through painterResource, and that Painter type makes Kotlin pick the second
        // overload.
        WalkthroughTopicListItem(
            headlineText = stringResource(R.string.introduction_title_read_books),
            supportingText = stringResource(R.string.introduction_read_books),
            leadingIcon = Icons.Rounded.ImportContacts,
            modifier = itemModifier,
        )
        WalkthroughTopicListItem(
            headlineText = stringResource(R.string.introduction_title_shelf),
            supportingText = stringResource(R.string.introduction_shelf),
            leadingIcon = Icons.Rounded.Bookshelf,
            modifier = itemModifier,
        )
        WalkthroughTopicListItem(
            headlineText = stringResource(R.string.introduction_title_catalog),
            supportingText = stringResource(R.string.introduction_catalog),
            leadingIcon = painterResource(R.drawable.icon_custom_catalog),
            modifier = itemModifier,
        )
        WalkthroughTopicListItem(
            headlineText = stringResource(R.string.introduction_title_free_books),
            supportingText = stringResource(R.string.introduction_free_books),
            leadingIcon = Icons.Rounded.Counter0,
            modifier = itemModifier,
        )

        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Wraps an ImageVector in an Icon tinted with the theme's primary color and passes it as the
 * leading slot, so the base composable never needs to know the icon type.
 */
@Composable
private fun WalkthroughTopicListItem(
    headlineText: String,
    supportingText: String,
    leadingIcon: ImageVector,
    modifier: Modifier = Modifier,
) {
    WalkthroughTopicListItemBase(
        headlineText = headlineText,
        supportingText = supportingText,
        leadingContent = {
            Icon(
                imageVector = leadingIcon,
                contentDescription = "",
                tint = MaterialTheme.colorScheme.primary,
            )
        },
        modifier = modifier
    )
}

/**
 * Same as the ImageVector overload but for Painter icons, so resource drawables and vector icons
 * produce identical rows.
 */
@Composable
private fun WalkthroughTopicListItem(
    headlineText: String,
    supportingText: String,
    leadingIcon: Painter,
    modifier: Modifier = Modifier,
) {
    WalkthroughTopicListItemBase(
        headlineText = headlineText,
        supportingText = supportingText,
        leadingContent = {
            Icon(
                painter = leadingIcon,
                contentDescription = "",
                tint = MaterialTheme.colorScheme.primary,
            )
        },
        modifier = modifier
    )
}

/**
 * Fills the ListItem slots: the headline uses the default text style, the supporting text uses
 * bodySmall, and the leading slot is rendered exactly as the caller built it.
 */
@Composable
private fun WalkthroughTopicListItemBase(
    headlineText: String,
    supportingText: String,
    leadingContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    ListItem(
        modifier = modifier,
        headlineContent = {
            Text(text = headlineText)
        },
        supportingContent = {
            Text(
                text = supportingText,
                style = MaterialTheme.typography.bodySmall
            )
        },
        leadingContent = leadingContent,
    )
}

/**
 * Previews the non-compact layout, which shows the scrolling column with width-capped rows.
 */
@Preview
@Composable
private fun WalkthroughTopicListPreview() {
    BooksTheme {
        WalkthroughTopicList(
            compactMode = false,
        )
    }
}

/**
 * Both arrangements show the same three actions wired to the same callbacks, with 12dp vertical
 * padding and 8dp spacing. Only the layout and the button order change between them.
 */
@Composable
fun WalkthroughButtonStack(
    isStacked: Boolean,
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onTertiaryClick: () -> Unit = {},
) {
    if (isStacked) {
        Column(
            modifier = modifier.padding(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When stacked, every button fills the column's width and the primary action is on
            // top.
            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick = onPrimaryClick,
                content = { Text(stringResource(R.string.browse_books)) }
            )
            OutlinedButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onSecondaryClick,
                content = { Text(stringResource(R.string.open_shelf)) }
            )
            TextButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onTertiaryClick,
                content = { Text(stringResource(R.string.close)) }
            )
        }
    } else {
        // Side by side the order is reversed so the primary action ends up on the trailing edge
        Row(
            modifier = modifier.padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each button has weight 1f, so the three split the leftover width equally. For
            // example, in a 360dp row the two 8dp gaps leave 344dp, so each button gets about
            // 114.7dp.
            TextButton(
                modifier = Modifier.weight(1f),
                onClick = onTertiaryClick,
                content = { Text(stringResource(R.string.close)) }
            )
            OutlinedButton(
                modifier = Modifier.weight(1f),
                onClick = onSecondaryClick,
                content = { Text(stringResource(R.string.open_shelf)) }
            )
            Button(
                modifier = Modifier.weight(1f),
                onClick = onPrimaryClick,
                content = { Text(stringResource(R.string.browse_books)) }
            )
        }
    }
}

/**
 * Previews the side-by-side row. The callbacks are left at their defaults, so clicks do nothing
 * here.
 */
@Preview
@Composable
private fun WalkthroughButtonStackPreview() {
    BooksTheme {
        WalkthroughButtonStack(
            isStacked = false,
        )
    }
}
