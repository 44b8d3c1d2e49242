/*
 * Read-only screen state: the entries to list plus the path shown as current.
 */
package com.galratix.app.books.ui.screens.filelist.model

interface FileListUiState {
    val items: List<FileListItem>

    val currentPath: String
}
