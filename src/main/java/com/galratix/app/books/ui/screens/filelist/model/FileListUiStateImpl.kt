/*
 * Immutable data-class implementation of the file list state, giving value equality and copy.
 */
package com.galratix.app.books.ui.screens.filelist.model

data class FileListUiStateImpl(
    override val items: List<FileListItem>,
    override val currentPath: String
) : FileListUiState
