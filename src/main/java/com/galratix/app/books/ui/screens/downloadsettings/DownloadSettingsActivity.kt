/*
 * Shows the download settings screen and lets the user choose the download storage location. The
 * activity hosts the Compose screen and shares one view model with it. When the view model emits a
 * storage-location event, the activity opens a single-choice dialog. The chosen list position is
 * saved as a string preference. On success the view model is asked to refresh; on failure a
 * non-cancelable error dialog appears.
 */
package com.galratix.app.books.ui.screens.downloadsettings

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
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.galratix.app.books.common.ui.SimpleMessageDialog
import com.galratix.app.books.common.ui.model.SimpleMessageDialogUiStateImpl
import com.galratix.app.books.ui.components.BooksAppBar
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.dialog.BaseDialogFragment
import com.galratix.app.dmmbooks.dialog.SingleChoiceDialogFragment
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.util.PreferenceUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
@AndroidEntryPoint
class DownloadSettingsActivity:
    Hilt_DownloadSettingsActivity(),
    SingleChoiceDialogFragment.OnSingleChoiceClickListener
{

    // Created lazily and kept by the activity across configuration changes, so the screen and the
    // dialog callback use the same instance.
    private val viewModel: DownloadSettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        // ナビゲーションバーのコントラスト強制を無効にする
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // This property exists only from API 29, which is why the version check guards it.
            window.isNavigationBarContrastEnforced = false
        }

        setContent {
            BooksTheme {
                // The background comes before safeDrawingPadding, so the surface colour fills the
                // area behind the system bars while the content stays inset.
                Scaffold(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.surface)
                        .safeDrawingPadding(),
                    topBar = {
                        BooksAppBar(
                            title = getString(AppResourceIds.string.download_settings_title),
                            icon = painterResource(AppResourceIds.drawable.icon_left_arrow),
                            onClickedNavigationIcon = { finish() }
                        )
                    },
                ) { innerPadding ->
                    Surface {
                        // innerPadding keeps the screen content below the top bar.
                        DownloadSettingsScreen(
                            viewModel = viewModel,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(paddingValues = innerPadding)
                        )
                    }
                }
            }
        }

        // Called once per onCreate. The collection runs in lifecycleScope, so it stops when the
        // activity is destroyed, but it keeps running while the activity is stopped.
        observeFlow()
    }

    private fun observeFlow() {
        lifecycleScope.launch {

            viewModel.event.collect {
                // The when has only one branch. A new Event subtype needs its own branch here.
                when (it) {
                    /**
                     * ストレージの場所表示ダイアログを表示
                     */
                    DownloadSettingsViewModel.Event.ShowStorageLocationDialog -> {
                        showStorageLocationDialog()
                    }
                }
            }
        }
    }

    /**
     * ストレージの場所を設定するダイアログを表示
     */
    private fun showStorageLocationDialog() {
        val title = getString(AppResourceIds.string.dialog_storage_location_title)
        val items = PreferenceUtil.getDownloadStorageLocationChoiceList(this)
        // The stored value is the list position that onChoice wrote, so it pre-selects the
        // matching row. For example, a saved "1" selects the second item. It is null when nothing
        // is stored, and a non-numeric value would throw.
        val current = PreferenceHelper(this).getDownloadStorageLocation()?.toInt()
        val btnCancel = getString(AppResourceIds.string.dlg_button_cancel)
        // This tag must match the string that onChoice checks, or the choice is ignored.
        val tag = "tag_storage_location"
        SingleChoiceDialogFragment
            .getInstance(title, items, current, btnCancel)
            .show(supportFragmentManager, tag)
    }

    /**
     * ストレージの場所のダイアログでリストをクリックした時
     */
    override fun onChoice(dialog: DialogFragment, position: Int) {
        // Only the storage-location dialog is handled here. Choices from dialogs with other tags
        // do nothing.
        when (dialog.tag) {
            "tag_storage_location" -> {
                // ストレージ場所設定の変更
                val result = PreferenceUtil.trySetDownloadStorageLocation(
                    context = this,
                    value = position.toString(),
                )

                // The view model rereads the location only when the save returned true.
                if (result) {
                    // 成功したらストレージの場所を更新
                    viewModel.updateStorageLocation()
                } else {
                    // 失敗時アラートを表示
                    SimpleMessageDialog.show(
                        manager = supportFragmentManager,
                        uiState = SimpleMessageDialogUiStateImpl(
                            title = getString(AppResourceIds.string.app_error_title_storage_not_available),
                            message = getString(AppResourceIds.string.app_error_message_storage_not_available),
                            cancelable = false,
                        )
                    )
                }

                // The cast throws if the dialog is not a BaseDialogFragment. The dialog is
                // dismissed whether or not the save succeeded.
                val baseDialog = dialog as BaseDialogFragment
                baseDialog.safeDismiss()
            }

            else -> Unit
        }
    }
}
