/*
 * Wraps a File, reading its name and directory flag once when the item is built, so later changes
 * on disk are not reflected.
 */
package com.galratix.app.books.ui.screens.filelist.model

import java.io.File

data class FileListItem(
    val file: File
) {
    val fileName = file.name

    val isDirectory = file.isDirectory
}
