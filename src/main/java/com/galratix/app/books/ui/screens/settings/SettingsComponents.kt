/*
 * Renders rows of a settings screen in Compose by mapping each setting-item model onto Material 3
 * ListItem slots, with a header row built from plain Text. The row composables share three private
 * helpers for the title, description and icon; the description and icon helpers emit nothing on
 * null, so optional model fields leave their slot empty. Clicks and switch toggles only report the
 * item's id (plus the new checked value) to the caller, and every callback defaults to a no-op.
 * The sync row also runs a looping rotation for its leading icon.
 */
package com.galratix.app.books.ui.screens.settings

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galratix.app.books.ui.screens.settings.model.CheckableSettingItem
import com.galratix.app.books.ui.screens.settings.model.CommonSettingItem
import com.galratix.app.books.ui.screens.settings.model.EmphasisSettingItem
import com.galratix.app.books.ui.screens.settings.model.HeaderSettingItem
import com.galratix.app.books.ui.screens.settings.model.SyncSettingItem

/**
 * The switch is driven only by item.isChecked, so a toggle shows up only after the caller handles
 * onCheckedChanged and passes back an item with the new value.
 */
@Composable
fun CheckableListItem(
    item: CheckableSettingItem,
    modifier: Modifier = Modifier,
    onCheckedChanged: (id: String, isChecked: Boolean) -> Unit = { _, _ -> }
) {
    ListItem(
        headlineContent = { TitleText(item.title.getValue()) },
        supportingContent = { DescriptionText(item.description?.getValue()) },
        leadingContent = { Icon(item.leadingIcon) },
        trailingContent = {
            Switch(
                checked = item.isChecked,
                onCheckedChange = { onCheckedChanged(item.id, it) }
            )
        },
        modifier = modifier
    )
}

@Composable
fun CommonListItem(
    item: CommonSettingItem,
    modifier: Modifier = Modifier,
    onClick: (id: String) -> Unit = {}
) {
    ListItem(
        headlineContent = { TitleText(item.title.getValue()) },
        supportingContent = { DescriptionText(item.description?.getValue()) },
        leadingContent = { Icon(item.leadingIcon) },
        trailingContent = { Icon(item.trailingIcon) },
        modifier = modifier.clickable(enabled = item.isClickable) { onClick(item.id) },
        colors = ListItemDefaults.colors(
            headlineColor = if (item.isClickable) {
                MaterialTheme.colorScheme.onSurface
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            }
        )
    )
}

/**
 * The row has no supporting text and is always clickable. Its headline and leading icon take the
 * error color, while the trailing icon keeps the default color.
 */
@Composable
fun EmphasisListItem(
    item: EmphasisSettingItem,
    modifier: Modifier = Modifier,
    onClick: (id: String) -> Unit = {}
) {
    ListItem(
        headlineContent = { TitleText(item.title.getValue()) },
        leadingContent = { Icon(item.leadingIcon) },
        trailingContent = { Icon(item.trailingIcon) },
        modifier = modifier.clickable { onClick(item.id) },
        colors = ListItemDefaults.colors(
            headlineColor = MaterialTheme.colorScheme.error,
            leadingIconColor = MaterialTheme.colorScheme.error
        )
    )
}

/**
 * The header is a padded Text rather than a ListItem, so it has no icons and does not respond to
 * clicks.
 */
@Composable
fun HeaderListItem(item: HeaderSettingItem, modifier: Modifier = Modifier) {
    Text(
        text = item.title.getValue(),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.titleSmall,
        modifier = modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 8.dp)
    )
}

@Composable
fun SyncListItem(
    item: SyncSettingItem,
    modifier: Modifier = Modifier,
    onClick: (id: String) -> Unit = {}
) {
    // Endless counter-clockwise spin, applied to the leading icon while syncing
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // The value runs linearly from 360f to 0f over 1000 ms and then restarts; at 250 ms it is
    // 270f. The transition keeps running even while nothing is loading.
    val rotationAngle by infiniteTransition.animateFloat(
        initialValue = 360f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(tween(1000, easing = LinearEasing)),
        label = ""
    )
    ListItem(
        headlineContent = { TitleText(item.title.getValue()) },
        supportingContent = { DescriptionText(item.description.getValue()) },
        leadingContent = {
            Icon(
                item.leadingIcon,
                modifier = Modifier.rotate(if (item.isLoading) rotationAngle else 0f)
            )
        },
        modifier = modifier.clickable { onClick(item.id) }
    )
}

/**
 * Titles are limited to one line and cut off with an ellipsis, so long titles never make a row
 * taller.
 */
@Composable
private fun TitleText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.bodyLarge,
        modifier = modifier
    )
}

@Composable
private fun DescriptionText(text: String?, modifier: Modifier = Modifier) {
    // A null description emits no Text at all, so rows without a description show no supporting
    // line.
    if (text == null) return
    Text(
        text = text,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.bodySmall,
        modifier = modifier
    )
}

@Composable
private fun Icon(icon: ImageVector?, modifier: Modifier = Modifier) {
    // A null icon emits nothing. Any other icon is drawn at a fixed 24 dp, whatever the vector's
    // own size.
    if (icon == null) return
    androidx.compose.material3.Icon(
        painter = rememberVectorPainter(icon),
        contentDescription = "",
        modifier = modifier.size(24.dp)
    )
}
