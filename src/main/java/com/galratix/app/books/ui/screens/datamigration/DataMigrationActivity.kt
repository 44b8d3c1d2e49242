/*
 * Runs the data-migration screen, which saves the shelf to a JSON file or restores it from one,
 * using a Compose UI backed by DataMigrationViewModel. The activity observes the ViewModel's
 * LiveData events and turns each one into a snackbar, an error dialog, a web page or a file
 * chooser. Both save and restore end in a yes/no confirm dialog. On API 29+ the file comes from
 * the system document picker as a Uri; below that, FileListActivity picks a path and a
 * storage-permission request runs before the path-based ViewModel call. The chosen Uri or path
 * rides in the dialog's Bundle from onActivityResult to onYesNoPositiveClick, which dispatches on
 * the dialog id.
 */
package com.galratix.app.books.ui.screens.datamigration

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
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
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.galratix.app.books.common.ui.SimpleMessageDialog
import com.galratix.app.books.common.ui.model.SimpleMessageDialogUiStateImpl
import com.galratix.app.books.ui.components.BooksAppBar
import com.galratix.app.books.ui.screens.filelist.FileListActivity
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.Config
import com.galratix.app.dmmbooks.DmmApplication
import com.galratix.app.dmmbooks.activity.WebViewActivity
import com.galratix.app.dmmbooks.dialog.SimpleYesNoDialog
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.galratix.app.dmmbooks.util.view.SnackbarHelper
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Pattern
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions
import permissions.dispatcher.ktx.constructPermissionsRequest

@AndroidEntryPoint
@RuntimePermissions
class DataMigrationActivity : Hilt_DataMigrationActivity(), SimpleYesNoDialog.OnYesNoClickListener {

    /**
     * Request codes are compared only in onActivityResult and dialog ids only in
     * onYesNoPositiveClick, so the two sets can reuse the values 1 and 2 without colliding.
     */
    companion object {
        const val REQUEST_CODE_DATA_MIGRATION = 2304
        /**
         * Joined with jsonFileNamePrefix and the user id when saving. For user id 123 the
         * suggested name is books_gp_123_migrationdata.json.
         */
        const val JSON_FILE_NAME_SUFFIX = "_migrationdata.json"
        private const val REQUEST_CODE_FILE_LIST: Int = 1
        private const val REQUEST_CODE_CREATE_FILE: Int = 2
        private const val REQUEST_CODE_SELECT_FILE: Int = 3
        private const val YES_NO_DLG_ID_SAVE_SHELF_ANDROID9: Int = 1
        private const val YES_NO_DLG_ID_RESTORE_SHELF_ANDROID9: Int = 2
        private const val YES_NO_DLG_ID_SAVE_SHELF_ANDROID10: Int = 3
        private const val YES_NO_DLG_ID_RESTORE_SHELF_ANDROID10: Int = 4
        /**
         * Differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell that a
         * restore actually happened.
         */
        const val RESULT_DATA_RESTORED: Int = 10

        /**
         * These keys carry the file path (below API 29) or the Uri (API 29+) in the confirm
         * dialog's args, so the positive click can recover the file after the dialog returns.
         */
        private const val BUNDLE_KEY_FILE_PATH = "BUNDLE_KEY_FILE_PATH"
        private const val BUNDLE_KEY_FILE_URI = "BUNDLE_KEY_FILE_URI"

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, DataMigrationActivity::class.java)
        }
    }

    private val jsonFileNamePrefix = "books_gp_"

    private val viewModel: DataMigrationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // With edge-to-edge drawing, this turns off the system scrim behind the navigation
            // bar; the property exists only from API 29.
            window.isNavigationBarContrastEnforced = false
        }

        setContent {
            BooksTheme {
                // safeDrawingPadding keeps the whole Scaffold clear of the system bars that the
                // edge-to-edge window draws over.
                Scaffold(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.surface)
                        .safeDrawingPadding(),
                    topBar = {
                        BooksAppBar(
                            title = stringResource(id = AppResourceIds.string.data_migration_title),
                            icon = painterResource(id = AppResourceIds.drawable.icon_left_arrow),
                            onClickedNavigationIcon = { finish() }
                        )
                    },
                    content = { padding ->
                        Surface(contentColor = MaterialTheme.colorScheme.surface) {
                            DataMigrationScreen(
                                viewModel = viewModel,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(padding)
                            )
                        }
                    }
                )
            }
        }

        // Hides the progress dialog that saveShelfDataToJson and restoreShelfDataFromJson show
        // before they call the ViewModel.
        viewModel.dismissProgressEvent.observe(this) {
            DmmApplication.hideSyncDialog()
        }

        viewModel.saveFinishEvent.observe(this) {
            SnackbarHelper.showSnackbar(
                view = window.decorView.rootView,
                message = getString(AppResourceIds.string.data_save_finished_text)
            )
        }

        viewModel.restoreFinishEvent.observe(this) {
            SnackbarHelper.showSnackbar(
                view = window.decorView.rootView,
                message = getString(AppResourceIds.string.data_restore_finished_text)
            )
            // Only sets the result without finishing, so the caller receives RESULT_DATA_RESTORED
            // whenever the user leaves this screen.
            setResult(RESULT_DATA_RESTORED)
        }

        // The error's message resource is formatted with its errorCode as the argument. The dialog
        // is not cancelable, so the user must dismiss it explicitly.
        viewModel.onErrorEvent.observe(this) { appError: AppErrorEnum ->
            SimpleMessageDialog.show(
                supportFragmentManager,
                SimpleMessageDialogUiStateImpl(
                    getString(appError.titleResId),
                    getString(appError.messageResId, appError.errorCode),
                    cancelable = false
                )
            )
        }

        viewModel.loginErrorEvent.observe(this) {
            SimpleMessageDialog.show(
                supportFragmentManager,
                SimpleMessageDialogUiStateImpl(
                    getString(AppResourceIds.string.app_error_title_data_migration),
                    getString(AppResourceIds.string.app_error_message_data_migration_auth),
                    cancelable = false
                )
            )
        }

        viewModel.openProcedureEvent.observe(this) {
            WebViewActivity.startActivity(
                this,
                Config.DATA_MIGRATION_PAGE_URL,
                getString(AppResourceIds.string.settings_item_text_data_migration_procedure_text),
                loadWithLauncherActivityName = false,
                useClientHint = false,
            )
        }

        // On API 29+ the user picks the destination first and confirms afterwards in
        // onActivityResult. Below that, the user confirms first and the storage permission is
        // requested on the positive click.
        viewModel.confirmSaveEvent.observe(this) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Example: prefix books_gp_, userId 123 and the suffix give
                // books_gp_123_migrationdata.json as the default title in the picker.
                val fileName =  jsonFileNamePrefix + viewModel.userId + JSON_FILE_NAME_SUFFIX
                val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "application/json"
                    putExtra(Intent.EXTRA_TITLE, fileName)
                }
                // The result comes back in onActivityResult under REQUEST_CODE_CREATE_FILE.
                startActivityForResult(intent, REQUEST_CODE_CREATE_FILE)
            } else {
                SimpleYesNoDialog.show(
                    YES_NO_DLG_ID_SAVE_SHELF_ANDROID9,
                    supportFragmentManager,
                    getString(AppResourceIds.string.data_save_dlg_title),
                    getString(AppResourceIds.string.data_save_dlg_message),
                    getString(AppResourceIds.string.dlg_button_ok),
                    getString(AppResourceIds.string.dlg_button_cancel),
                    Bundle(),
                    true,
                    false
                )
            }
        }

        viewModel.openMigratableDataEvent.observe(this) {
            WebViewActivity.startActivity(
                this,
                Config.MIGRATABLE_DATA_PAGE_URL,
                getString(AppResourceIds.string.settings_item_text_data_migration_migratable_data_text),
                loadWithLauncherActivityName = false,
                useClientHint = false,
            )
        }

        // Mirrors the save flow. On API 29+ the system picker returns a Uri; below that,
        // FileListActivity returns a file path.
        viewModel.selectFileEvent.observe(this) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "application/json"
                }
                startActivityForResult(intent, REQUEST_CODE_SELECT_FILE)
            } else {
                // Only the exact migration file name is listed
                val regex = "\\A" + Pattern.quote(viewModel.jsonFileName) + "\\z"
                // Pattern.quote escapes the dots in the name, and \A and \z anchor the whole
                // string, so a file such as books_gp_123_migrationdata.json.bak does not match.
                startActivityForResult(
                    FileListActivity.createIntent(this, regex),
                    REQUEST_CODE_FILE_LIST
                )
            }
        }
    }

    /**
     * Each branch answers one picker started above by showing the matching confirm dialog, with
     * the chosen path or Uri packed in its args.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this branch checks resultCode. The two Uri branches instead return early when data
        // or its Uri is null, as happens when the picker is cancelled.
        if (requestCode == REQUEST_CODE_FILE_LIST) {
            if (resultCode == RESULT_OK) {
                SimpleYesNoDialog.show(
                    YES_NO_DLG_ID_RESTORE_SHELF_ANDROID9,
                    supportFragmentManager,
                    getString(AppResourceIds.string.data_restore_dlg_title),
                    getString(AppResourceIds.string.data_restore_dlg_message),
                    getString(AppResourceIds.string.dlg_button_ok),
                    getString(AppResourceIds.string.dlg_button_cancel),
                    bundleOf(BUNDLE_KEY_FILE_PATH to data!!.getStringExtra("RESULT_DATA_FILE_PATH")),
                    true,
                    false,
                    true
                )
            }
        } else if (requestCode == REQUEST_CODE_CREATE_FILE) {
            // A cancelled document creation leaves no Uri, so no dialog is shown.
            val uri = data?.data ?: return
            SimpleYesNoDialog.show(
                YES_NO_DLG_ID_SAVE_SHELF_ANDROID10,
                supportFragmentManager,
                getString(AppResourceIds.string.data_save_dlg_title),
                getString(AppResourceIds.string.data_save_dlg_message),
                getString(AppResourceIds.string.dlg_button_ok),
                getString(AppResourceIds.string.dlg_button_cancel),
                bundleOf(BUNDLE_KEY_FILE_URI to uri),
                true,
                false,
                true
            )
        } else if (requestCode == REQUEST_CODE_SELECT_FILE) {
            val uri = data?.data ?: return
            SimpleYesNoDialog.show(
                YES_NO_DLG_ID_RESTORE_SHELF_ANDROID10,
                supportFragmentManager,
                getString(AppResourceIds.string.data_restore_dlg_title),
                getString(AppResourceIds.string.data_restore_dlg_message),
                getString(AppResourceIds.string.dlg_button_ok),
                getString(AppResourceIds.string.dlg_button_cancel),
                bundleOf(BUNDLE_KEY_FILE_URI to uri),
                true,
                false,
                true
            )
        }
    }

    /**
     * Dispatches on the dialog id that each show call passed in. For the below-API-29 ids, the
     * work runs in the permission callback and starts only once WRITE_EXTERNAL_STORAGE is granted.
     * The analytics event is sent right after launch(), whatever the user answers.
     */
    override fun onYesNoPositiveClick(requestCode: Int, args: Bundle) {
        if (requestCode == YES_NO_DLG_ID_SAVE_SHELF_ANDROID9) {
            constructPermissionsRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                saveShelfDataToJson()
            }.launch()
            FirebaseAnalyticsManager.sendActionEventTransferDataSave(this)
        } else if (requestCode == YES_NO_DLG_ID_RESTORE_SHELF_ANDROID9) {
            // Without a stored path, the method returns before any permission request or analytics
            // event.
            val filePath = args.getString(BUNDLE_KEY_FILE_PATH) ?: return
            constructPermissionsRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                restoreShelfDataFromJson(filePath)
            }.launch()
            FirebaseAnalyticsManager.sendActionEventTransferDataLoad(this)
        } else if (requestCode == YES_NO_DLG_ID_SAVE_SHELF_ANDROID10) {
            // BundleCompat.getParcelable does the typed lookup on every API level. A missing Uri
            // ends the click with no action.
            val uri = BundleCompat.getParcelable(args, BUNDLE_KEY_FILE_URI, Uri::class.java) ?: return
            viewModel.saveShelfJson(uri)
        } else if (requestCode == YES_NO_DLG_ID_RESTORE_SHELF_ANDROID10) {
            val uri = BundleCompat.getParcelable(args, BUNDLE_KEY_FILE_URI, Uri::class.java) ?: return
            viewModel.restoreShelfJson(uri)
        }
    }

    /**
     * Declining any of the four dialogs just closes it, and nothing is saved or restored.
     */
    override fun onYesNoNegativeClick(requestCode: Int, args: Bundle) {}

    /**
     * Shows the progress dialog before the ViewModel call. The dismissProgressEvent observer in
     * onCreate hides it again.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun saveShelfDataToJson() {
        DmmApplication.showSyncDialog(AppResourceIds.string.data_saving_text)
        viewModel.saveShelfJson()
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun restoreShelfDataFromJson(filePath: String) {
        DmmApplication.showSyncDialog(AppResourceIds.string.data_restoring_text)
        viewModel.restoreShelfJson(filePath)
    }
}
