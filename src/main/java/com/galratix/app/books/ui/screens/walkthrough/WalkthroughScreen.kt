/*
 * Lays out the walkthrough screen as a padded column with a topic list above a button stack.
 * isPhone selects compact, stacked and scrolling variants, and the three click callbacks pass
 * straight through to the buttons.
 */
package com.galratix.app.books.ui.screens.walkthrough

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.galratix.app.books.ui.theme.BooksTheme

@Composable
fun WalkthroughScreen(
    isPhone: Boolean,
    modifier: Modifier = Modifier,
    onFirstClick: () -> Unit = {},
    onSecondClick: () -> Unit = {},
    onThirdClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Weight 1f gives the list all height the buttons leave. On phones it also scrolls, so
        // long content stays reachable while the buttons stay visible below.
        WalkthroughTopicList(
            compactMode = isPhone,
            modifier = Modifier.weight(1f).then(
                if (isPhone) Modifier.verticalScroll(rememberScrollState()) else Modifier
            )
        )
        // The first, second and third callbacks map to primary, secondary and tertiary.
        WalkthroughButtonStack(
            isStacked = isPhone,
            onPrimaryClick = onFirstClick,
            onSecondaryClick = onSecondClick,
            onTertiaryClick = onThirdClick
        )
    }
}

@Preview
@Composable
fun WalkthroughScreenPreview() {
    // Previews only the non-phone layout, on a themed full-size background.
    BooksTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            WalkthroughScreen(isPhone = false)
        }
    }
}
