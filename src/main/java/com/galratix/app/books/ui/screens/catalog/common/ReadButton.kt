/*
 * Draws the read button of a catalog item from one ReadButtonStatus. ReadButton chooses the text,
 * text colour and padding; OuterReadButton chooses the button colours and whether it is enabled;
 * ReadButtonIcon chooses the icon or progress ring. All three branch on the same status, so a new
 * state has to be handled in each of them for the text, button and icon to agree. The caller
 * supplies the status and decides what a click does.
 */
package com.galratix.app.books.ui.screens.catalog.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galratix.app.books.ui.screens.catalog.common.model.ReadButtonStatus
import com.galratix.app.books.utils.symbols.Book2
import com.galratix.app.books.utils.symbols.download
import com.galratix.app.books.utils.symbols.PauseFill
import com.galratix.app.books.utils.symbols.sync
import com.galratix.app.dmmbooks.R

/**
 * 読むボタン
 */
@Composable
fun ReadButton(
    status: ReadButtonStatus,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // content stays null for Waiting and Downloading, so those two states show only the icon. They
    // and StopDownloading use 4dp vertical padding instead of 8dp. contentColor keeps onPrimary
    // except in the two sync states.
    var content: String? = null
    var contentColor: Color = MaterialTheme.colorScheme.onPrimary
    var contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
    when (status) {
        is ReadButtonStatus.NeedSync -> {
            content = stringResource(id = R.string.catalog_read_button_need_sync)
            contentColor = MaterialTheme.colorScheme.onSecondaryContainer
        }

        is ReadButtonStatus.Syncing -> {
            content = stringResource(id = R.string.catalog_read_button_syncing)
            // Syncing text uses the same 0.38 alpha as ReadButtonIcon's syncing tint, so text and
            // icon fade together.
            contentColor = MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = .38f)
        }

        is ReadButtonStatus.NotDownloaded -> {
            content = stringResource(id = R.string.catalog_read_button_readable)
        }

        is ReadButtonStatus.Waiting,
        is ReadButtonStatus.Downloading -> {
            contentPadding = PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp)
        }

        is ReadButtonStatus.StopDownloading -> {
            content = stringResource(id = R.string.catalog_read_button_readable)
            contentPadding = PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp)
        }

        is ReadButtonStatus.Downloaded -> {
            content = stringResource(id = R.string.catalog_read_button_readable)
        }
    }
    // The 32dp minimum height holds the button size steady when the vertical padding shrinks to
    // 4dp in the download states.
    OuterReadButton(
        modifier = modifier.heightIn(min = 32.dp),
        status = status,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        onClick = onClick
    ) {
        // ReadButtonIcon chains size(18.dp) after this modifier; the earlier 14dp size fixes the
        // constraints first, so the icon is drawn at 14dp.
        ReadButtonIcon(
            modifier = Modifier.size(14.dp),
            status = status
        )
        // Text is omitted rather than left empty, so the 4dp spacing after the icon isn't added
        // for icon-only states.
        if (content != null) {
            Text(
                text = content,
                style = MaterialTheme.typography.labelMedium.copy(
                    color = contentColor
                )
            )
        }
    }
}

/**
 * The button behind [ReadButton]. The sync states use the secondary container colours, and the
 * button is disabled while syncing.
 */
@Composable
fun OuterReadButton(
    status: ReadButtonStatus,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    onClick: () -> Unit = {},
    content: @Composable RowScope.() -> Unit,
) {
    // NeedSync and Syncing share one colour scheme, but only Syncing disables the button, so
    // NeedSync stays clickable.
    val isSyncState = status is ReadButtonStatus.NeedSync || status is ReadButtonStatus.Syncing
    // While Syncing, Button draws its default disabled container colour, because only the enabled
    // colours are overridden here. The text and icon still set their own colours.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = status !is ReadButtonStatus.Syncing,
        colors = if (isSyncState) {
            ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
            )
        } else {
            ButtonDefaults.buttonColors()
        },
        contentPadding = contentPadding,
    ) {
        // Button lays out its content in its own centred row, so this inner Row is what applies
        // the caller's horizontalArrangement, such as the 4dp spacing used by ReadButton.
        androidx.compose.foundation.layout.Row(
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}

/**
 * Icon for a read-button state: sync, download, a progress ring while waiting or downloading
 * (with a pause mark when stopped), or a book once downloaded.
 */
@Composable
fun ReadButtonIcon(status: ReadButtonStatus, modifier: Modifier = Modifier) {
    // Every state except the two sync states draws its icon in onPrimary to match the primary
    // button.
    val tint = when (status) {
        is ReadButtonStatus.NeedSync -> MaterialTheme.colorScheme.onSecondaryContainer
        is ReadButtonStatus.Syncing -> MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = .38f)
        else -> MaterialTheme.colorScheme.onPrimary
    }
    // Each branch sizes from the caller's modifier, so the caller's earlier size sets the final
    // footprint of every icon variant.
    when (status) {
        is ReadButtonStatus.NeedSync, is ReadButtonStatus.Syncing ->
            Icon(imageVector = Icons.Rounded.sync, contentDescription = null, tint = tint, modifier = modifier.size(18.dp))
        is ReadButtonStatus.NotDownloaded ->
            Icon(imageVector = Icons.Rounded.download, contentDescription = null, tint = tint, modifier = modifier.size(18.dp))
        is ReadButtonStatus.Waiting ->
            CircularProgressIndicator(modifier = modifier.size(18.dp), color = tint, strokeWidth = 2.dp)
        is ReadButtonStatus.Downloading ->
            CircularProgressIndicator(progress = { status.progress }, modifier = modifier.size(18.dp), color = tint, strokeWidth = 2.dp)
        is ReadButtonStatus.StopDownloading ->
            Box(modifier = modifier.size(18.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(progress = { status.progress }, modifier = Modifier.fillMaxSize(), color = tint, strokeWidth = 2.dp)
                Icon(imageVector = Icons.Rounded.PauseFill, contentDescription = null, tint = tint, modifier = Modifier.size(10.dp))
            }
        is ReadButtonStatus.Downloaded ->
            Icon(imageVector = Icons.Rounded.Book2, contentDescription = null, tint = tint, modifier = modifier.size(18.dp))
    }
}
