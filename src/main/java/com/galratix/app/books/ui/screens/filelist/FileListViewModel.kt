/*
 * Browses the device file system one directory at a time for the folder list screen. The current
 * directory lives in a LiveData whose mappings yield its absolute path and a filtered, sorted item
 * list. Taps and back presses change that directory, and file taps go out through
 * fileSelectedEvent. uiState changes only through updateCurrentPath and updateItems, so whoever
 * observes currentDirectoryPath and updateItems must pass their values back for the screen to
 * follow navigation.
 */
package com.galratix.app.books.ui.screens.filelist

import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.galratix.app.books.ui.screens.filelist.model.FileListItem
import com.galratix.app.books.ui.screens.filelist.model.FileListUiState
import com.galratix.app.books.ui.screens.filelist.model.FileListUiStateImpl
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import permissions.dispatcher.RuntimePermissions
import java.io.File
import java.util.regex.Pattern
import javax.inject.Inject

@RuntimePermissions
@HiltViewModel
class FileListViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private val _currentDirectory: MutableLiveData<File> = MutableLiveData(getTopDir())
    val currentDirectoryPath: LiveData<String> = _currentDirectory.map { file -> file.absolutePath }
    /**
     * listFiles gives null for an unreadable or non-directory path, which yields an empty list.
     * Directories are always kept, and files only when the name filter matches. For example,
     * b.txt, Docs and a.pdf sort to Docs, a.pdf, b.txt.
     */
    val updateItems: LiveData<List<FileListItem>> = _currentDirectory.map { file ->
        val files = file.listFiles() ?: return@map listOf<FileListItem>()
        files.asSequence().filter { file -> if (file.isDirectory) true else match(file.name) }
            .sortedWith { file1, file2 ->
                when {
                    // フォルダは上にしてファイルは下にする
                    file1.isDirectory && !file2.isDirectory -> -1
                    !file1.isDirectory && file2.isDirectory -> 1
                    // それ以外はファイル名の大文字小文字を区別せずに昇順でソートする
                    else -> file1.name.compareTo(file2.name, true)
                }
            }
            .map { file ->
                FileListItem(file = file)
            }
            .toList()
    }

    /**
     * Starts with no items, so the screen shows its empty view until updateItems is called.
     */
    private val _uiState: MutableStateFlow<FileListUiStateImpl> = MutableStateFlow(
        FileListUiStateImpl(
            items = arrayListOf(),
            currentPath = getTopDir().absolutePath,
        )
    )
    val uiState: StateFlow<FileListUiState> = _uiState

    private val _fileSelectedEvent = SingleLiveEvent<File>()
    val fileSelectedEvent: LiveData<File> = _fileSelectedEvent

    /**
     * Read from saved state and compiled again on every call; returns null when no filter was
     * given.
     */
    private fun getFileNameFilterPattern(): Pattern? {
        val pattern = savedStateHandle.get<String>("EXTRA_FILE_NAME_FILTER_REGEX") ?: return null
        return Pattern.compile(pattern)
    }

    /**
     * 表示する基準フォルダを返す
     */
    private fun getTopDir(): File {
        // A directory saved under this key takes precedence over external storage.
        val path = savedStateHandle.get<String>("SAVE_STATE_CURRENT_DIR")
        return if (path != null) {
            File(path)
        } else {
            Environment.getExternalStorageDirectory()
        }
    }

    private fun match(text: String): Boolean {
        // Without a filter no file matches, so only folders are listed. find accepts a match
        // anywhere in the name, so pdf matches both a.pdf and a.pdf.txt.
        val pattern = getFileNameFilterPattern() ?: return false
        return pattern.matcher(text).find()
    }

    /**
     * Reassigns the same directory so both mappings run again and reread the listing from disk.
     */
    fun loadFileList() = _currentDirectory.run { setValue(value) }

    /**
     * Returns false at the top directory so the caller handles back itself; otherwise it moves up
     * one level and consumes the press.
     */
    fun onBackPressed(): Boolean =
        if (getTopDir() == _currentDirectory.value) {
            false
        } else {
            _currentDirectory.apply { value = value!!.parentFile }
            true
        }

    /**
     * A folder becomes the current directory, which relists the items; a file is only published as
     * the selection.
     */
    fun onItemClick(bindingModel: FileListItem) {
        val file = bindingModel.file
        if (file.isDirectory) {
            // 選択したのがフォルダの場合
            _currentDirectory.value = file
        } else {
            // 選択したのがファイルの場合
            _fileSelectedEvent.value = file
        }
    }

    fun updateCurrentPath(currentPath: String) {
        _uiState.value = _uiState.value.copy(currentPath = currentPath)
    }

    fun updateItems(items: List<FileListItem>) {
        _uiState.value = _uiState.value.copy(items = items)
    }
}
