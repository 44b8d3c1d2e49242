/*
 * Draws the file-list screen's parts from data the caller supplies: a centered not-found message,
 * the current path on a line that scrolls sideways, and a lazy list of entries. The caller owns
 * the list, the path and the ScrollState, and taps come back only through onClick, carrying the
 * tapped item.
 */
package com.galratix.app.books.ui.screens.filelist

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.InsertDriveFile
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galratix.app.books.ui.screens.filelist.model.FileListItem
import com.galratix.app.dmmbooks.AppResourceIds

/** Shown when the folder holds no file that matches the filter. */
@Composable
internal fun Empty(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(AppResourceIds.string.app_error_title_data_not_found),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/** The current folder's path on one line that scrolls sideways. */
@Composable
internal fun CurrentPathText(currentPath: String, scrollState: ScrollState, modifier: Modifier = Modifier) {
    // horizontalScroll comes before padding, so the padding is part of the scrolled content and
    // moves with the text.
    Text(
        text = currentPath,
        maxLines = 1,
        style = MaterialTheme.typography.bodySmall,
        modifier = modifier
            .horizontalScroll(scrollState)
            .padding(horizontal = 16.dp, vertical = 8.dp),
    )
}

/**
 * Folders get the folder icon and everything else gets the file icon. The icon has no content
 * description, so the name is the row's only label. A divider follows every row, the last one
 * included.
 */
@Composable
internal fun FileItems(items: List<FileListItem>, onClick: (FileListItem) -> Unit, modifier: Modifier = Modifier) {
    LazyColumn(modifier = modifier) {
        // Keys are file paths, so each path may appear only once per list. LazyColumn throws on a
        // repeated key, and a stable key keeps a row's state when other rows are added or removed.
        items(items, key = { it.file.path }) { item ->
            ListItem(
                headlineContent = { Text(text = item.fileName) },
                leadingContent = {
                    Icon(
                        imageVector = if (item.isDirectory) Icons.Rounded.Folder else Icons.AutoMirrored.Rounded.InsertDriveFile,
                        contentDescription = null,
                    )
                },
                modifier = Modifier.clickable { onClick(item) },
            )
            HorizontalDivider()
        }
    }
}
