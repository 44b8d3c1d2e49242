/*
 * Stateless Compose pieces for a privacy settings screen: a section header, three list rows with
 * trailing switches and an informational note. No row holds its own state. Each shows the
 * isChecked value it is given and reports taps through onCheckedChanged, so the caller must store
 * the new value and recompose before the switch moves. Only the biometric row takes an isEnabled
 * flag, which both disables its switch and dims its headline. All wording comes from string
 * resources.
 */
package com.galratix.app.books.ui.screens.privacy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galratix.app.books.utils.symbols.Info
import com.galratix.app.dmmbooks.R

@Composable
fun HeaderText(
    modifier: Modifier = Modifier,
) {
    // Padding is chained after the caller's modifier, so caller modifiers wrap the outside and the
    // 16/12/16/8 dp insets sit inside them.
    Text(
        modifier = modifier.padding(
            start = 16.dp,
            top = 12.dp,
            end = 16.dp,
            bottom = 8.dp
        ),
        text = stringResource(id = R.string.privacy_item_header_option_text),
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

@Composable
fun BookshelfLockSwitch(
    isChecked: Boolean,
    onCheckedChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Switch passes the requested new value to onCheckedChanged; the row keeps no copy, so
    // ignoring the callback leaves the switch where it was.
    ListItem(
        modifier = modifier,
        headlineContent = {
            Text(stringResource(id = R.string.privacy_item_bookshelf_lock_text))
        },
        supportingContent = {
            Text(stringResource(id = R.string.privacy_item_bookshelf_lock_supporting_text))
        },
        trailingContent = {
            Switch(checked = isChecked, onCheckedChange = onCheckedChanged)
        },
    )
}

@Composable
fun AppLockSwitch(
    isChecked: Boolean,
    onCheckedChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Same layout as the bookshelf row, with app lock strings; nothing here links the two rows'
    // values.
    ListItem(
        modifier = modifier,
        headlineContent = {
            Text(stringResource(id = R.string.privacy_item_app_lock_text))
        },
        supportingContent = {
            Text(stringResource(id = R.string.privacy_item_app_lock_supporting_text))
        },
        trailingContent = {
            Switch(checked = isChecked, onCheckedChange = onCheckedChanged)
        },
    )
}

@Composable
fun BiometricSwitch(
    isChecked: Boolean,
    isEnabled: Boolean,
    onCheckedChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Unlike the two lock rows, this row has no supporting text.
    ListItem(
        modifier = modifier,
        headlineContent = {
            Text(stringResource(id = R.string.privacy_item_biometric_text))
        },
        trailingContent = {
            Switch(checked = isChecked, onCheckedChange = onCheckedChanged, enabled = isEnabled)
        },
        colors = ListItemDefaults.colors(
            headlineColor = if (isEnabled) {
                MaterialTheme.colorScheme.onSurface
            } else {
                // When isEnabled is false, the headline is drawn at 0.38 alpha of onSurface, so
                // the dimmed text matches the disabled switch.
                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
            },
        ),
    )
}

@Composable
fun AnnotationText(
    modifier: Modifier = Modifier,
) {
    // The 16 dp padding applies on all sides; icon and text stack vertically, both aligned to the
    // start edge.
    Column(modifier = modifier.padding(16.dp), Arrangement.Top, Alignment.Start) {
        Icon(
            imageVector = Icons.Rounded.Info,
            contentDescription = "",
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // Fixed 12 dp gap separates the 18 dp icon from the note text.
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(id = R.string.privacy_item_annotation_supporting_text),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
