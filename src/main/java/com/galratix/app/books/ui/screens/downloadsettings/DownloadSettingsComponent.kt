/*
 * Provides three settings-list composables: a tappable row, a row with a trailing switch, and a
 * section header. Both rows wrap Material 3 ListItem, and none of them keeps state, so callers own
 * the checked value and react through callbacks.
 */
package com.galratix.app.books.ui.screens.downloadsettings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ClickableListItem(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    supportingText: String? = null,
) {
    // The click handler is chained after the caller's modifier, so any modifiers the caller passes
    // are applied before the clickable area.
    ListItem(
        headlineContent = { Text(text) },
        modifier = modifier.clickable { onClick() },
        supportingContent = {
            // The slot is always present; the text is only shown when given
            supportingText?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        },
    )
}

@Composable
fun SwitchListItem(
    text: String,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    supportingText: String? = null,
) {
    // The row itself is not clickable; only the switch reacts to taps. It shows isChecked as
    // given, so it flips only when the caller updates that value in onCheckedChange.
    ListItem(
        headlineContent = { Text(text) },
        modifier = modifier,
        supportingContent = {
            // The slot is always present; the text is only shown when given
            supportingText?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        },
        trailingContent = {
            Switch(
                checked = isChecked,
                onCheckedChange = { onCheckedChange(it) }
            )
        },
    )
}

@Composable
fun HeaderText(text: String, modifier: Modifier = Modifier) {
    // The fixed padding is appended after the caller's modifier, so it always sits inside whatever
    // the caller sets.
    Text(
        text = text,
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        modifier = modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 8.dp)
    )
}
