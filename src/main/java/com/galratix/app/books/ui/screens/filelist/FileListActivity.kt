/*
 * Lets the user browse for a file and returns the chosen file's absolute path to the caller.
 * onCreate sets up an edge-to-edge Compose screen around FileListScreen and routes back presses to
 * the view model first. It then relays the view model's LiveData, and loads the list only after
 * storage permission is granted. Refusing the permission shows a blocking dialog whose confirm
 * button closes the screen.
 */
package com.galratix.app.books.ui.screens.filelist

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.galratix.app.books.common.ui.SimpleMessageDialog
import com.galratix.app.books.common.ui.model.SimpleMessageDialogUiStateImpl
import com.galratix.app.books.ui.components.BooksAppBar
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.AppResourceIds
import dagger.hilt.android.AndroidEntryPoint
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions
import permissions.dispatcher.ktx.constructPermissionsRequest

/**
 * ファイルリスト画面
 */
@AndroidEntryPoint
@RuntimePermissions
class FileListActivity : Hilt_FileListActivity(), SimpleMessageDialog.OnSimpleMessageDialogClickListener {

    companion object {
        const val EXTRA_FILE_NAME_FILTER_REGEX = "EXTRA_FILE_NAME_FILTER_REGEX"

        private const val EXTRA_TITLE = "EXTRA_TITLE"

        /**
         * Key of the result Intent extra that carries the selected file's absolute path, set only
         * together with RESULT_OK.
         */
        const val RESULT_DATA_FILE_PATH = "RESULT_DATA_FILE_PATH"

        /**
         * Bundle key for the current directory path; the stored value is null when the LiveData
         * holds none.
         */
        const val SAVE_STATE_CURRENT_DIR = "SAVE_STATE_CURRENT_DIR"

        /**
         * Sets only the filename regex extra on the launch Intent.
         */
        @JvmStatic
        fun createIntent(context: Context, fileNameRegex: String): Intent {
            return Intent(context, FileListActivity::class.java)
                .putExtra(EXTRA_FILE_NAME_FILTER_REGEX, fileNameRegex)
        }
    }

    /**
     * Scoped to this activity, so the view model and its LiveData outlive configuration changes.
     */
    private val viewModel: FileListViewModel by viewModels()

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Lets the window draw behind the system bars; the safeDrawingPadding on the Scaffold
        // keeps content out from under them.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // This property exists only from API 29; false stops the system from adding a contrast
        // scrim behind the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        // The callback is always enabled, so it takes every back press: the view model handles it
        // first, and the activity finishes only when onBackPressed returns false.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val isHandled = viewModel.onBackPressed()
                if (!isHandled) {
                    finish()
                }
            }
        })
        setContent {
            BooksTheme {
                // The app bar's navigation icon goes through the dispatcher, so it gets the same
                // view-model-first back handling.
                Scaffold(
                    topBar = {
                        BooksAppBar(
                            title = stringResource(id = AppResourceIds.string.file_list_title),
                            icon = painterResource(id = AppResourceIds.drawable.icon_left_arrow),
                            onClickedNavigationIcon = { onBackPressedDispatcher.onBackPressed() }
                        )
                    },
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.surface)
                        .safeDrawingPadding(),
                ) { innerPadding ->
                    Surface {
                        // innerPadding keeps the list below the app bar.
                        FileListScreen(
                            viewModel = viewModel,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(innerPadding)
                        )
                    }
                }
            }
        }

        // Each emitted list is passed back into the view model's updateItems.
        viewModel.updateItems.observe(this) { items -> viewModel.updateItems(items) }
        // A selected file ends the screen with RESULT_OK and its absolute path under
        // RESULT_DATA_FILE_PATH.
        viewModel.fileSelectedEvent.observe(this) { file ->
            val intent = Intent().putExtra(RESULT_DATA_FILE_PATH, file.absolutePath)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        viewModel.currentDirectoryPath.observe(this) { path -> viewModel.updateCurrentPath(path) }

        // Runs on every onCreate, including recreation. A grant calls loadFileList, while both
        // denial and never-ask-again show the same dialog.
        constructPermissionsRequest(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            onPermissionDenied = { showDeniedForFileList() },
            onNeverAskAgain = { showDeniedForFileList() },
            requiresPermission = { loadFileList() },
        ).launch()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SAVE_STATE_CURRENT_DIR, viewModel.currentDirectoryPath.value)
    }

    /**
     * The annotations serve PermissionsDispatcher, but the request above calls this method
     * directly from its lambda.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun loadFileList() {
        viewModel.loadFileList()
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showDeniedForFileList() {
        // The dialog is not cancelable, so the user can leave only through its confirm button,
        // which reaches onClickConfirm.
        SimpleMessageDialog.show(
            supportFragmentManager, SimpleMessageDialogUiStateImpl(
                title = getString(AppResourceIds.string.app_error_title_data_not_found),
                message = getString(AppResourceIds.string.app_error_message_data_migration_storage),
                cancelable = false,
            )
        )
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED and no file path.
     */
    override fun onClickConfirm() {
        finish()
    }
}
