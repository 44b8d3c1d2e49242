/*
 * Hosts the catalog detail screen by embedding a FrameLayout in Compose and placing a
 * CatalogDetailFragment in it. The activity is the listener for several dialogs and forwards each
 * callback to the shared CatalogDetailViewModel. Activity results are routed by request code,
 * either to the ViewModel or to CrashReporter. createIntent builds the launch Intent, carrying the
 * book key under PRIMARY_KEY.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.DialogFragment
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.crashreport.CrashReporter
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.dialog.BaseDialogFragment
import com.galratix.app.dmmbooks.dialog.BrowsingTypeSelectDialog
import com.galratix.app.dmmbooks.dialog.SimpleYesNoDialog
import com.galratix.app.dmmbooks.dialog.SingleChoiceDialogFragment
import com.galratix.app.dmmbooks.dialog.listener.DialogButtonClickListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CatalogDetailActivity : Hilt_CatalogDetailActivity(),
    BrowsingTypeSelectDialog.OnBrowsingTypeSelectListener,
    DialogButtonClickListener,
    SingleChoiceDialogFragment.OnSingleChoiceClickListener,
    SimpleYesNoDialog.OnYesNoClickListener {

    /**
     * Activity-scoped, so every dialog callback below reaches this one instance, and it survives
     * configuration changes.
     */
    val viewModel: CatalogDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            AndroidView(
                factory = { context ->
                    FrameLayout(context).apply {
                        // This id is the one the update block's replace call targets, so the
                        // fragment lands inside this FrameLayout.
                        id = R.id.container
                    }
                },
                update = { view ->
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.container, CatalogDetailFragment())
                        .commit()
                }
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only two request codes are handled. Any other code falls through to the super call
        // alone.
        when (requestCode) {
            4352 -> {
                // The raw resultCode is passed to the ViewModel unchanged.
                viewModel.closedViewer(resultCode)
            }
            4608 -> {
                // Clears both reading-related entries kept by CrashReporter.
                CrashReporter.removeReadingViewerType()
                CrashReporter.removeReadingContents()
            }
        }
        // Called for every request code, after the handling above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        /**
         * The same key is used by createIntent to write the extra, and must be used by whatever
         * reads it back.
         */
        const val PRIMARY_KEY = "PrimaryKey"

        /**
         * [CatalogDetailActivity] を生成する [Intent] を生成する.
         *
         * @param context [Intent] を実行するために使用する他の Context オブジェクト
         * @param key Primary key
         * @return [Intent] を返す
         */
        fun createIntent(context: Context, key: com.galratix.app.books.domain.model.PrimaryKey): Intent {
            // The key is the domain-model PrimaryKey, not the database entity PrimaryKey used in
            // the dialog callbacks below.
            return Intent(context, CatalogDetailActivity::class.java).apply {
                putExtra(PRIMARY_KEY, key)
            }
        }
    }

    /**
     * [BrowsingTypeSelectDialog] でストア閲覧型が選択された際に
     * [CatalogDetailViewModel.handleOnClickBrowsingType] をダウンロード型でない指定で実行する.
     *
     * @param key 電子書籍のキー情報
     */
    override fun onBrowsingTypeBrowserClick(key: PrimaryKey, doNoShowChecked: Boolean) {
        // The key argument is not forwarded. Only the checkbox state and false go to the
        // ViewModel.
        viewModel.handleOnClickBrowsingType(doNoShowChecked, false)
    }

    /**
     * [BrowsingTypeSelectDialog] でダウンロード型が選択された際に
     * [CatalogDetailViewModel.handleOnClickBrowsingType] をダウンロード型の指定で実行する.
     *
     * @param key 電子書籍のキー情報
     */
    override fun onBrowsingTypeDownloadClick(key: PrimaryKey, doNoShowChecked: Boolean) {
        viewModel.handleOnClickBrowsingType(doNoShowChecked, true)
    }

    override fun onDialogPositiveListener() {
        viewModel.onClickDialogPositiveButton()
    }

    override fun onDialogNegativeListener(flag: Boolean) {
        viewModel.onClickDialogNegativeButton(flag)
    }

    /**
     * 保存領域選択ダイアログでリストアイテムが選択された際に、
     * ダウンロード処理まで進むための関数を呼び出し、ダイアログを閉じる.
     *
     * @param dialog 保存領域ダイアログ
     * @param which  保存領域アイテムのインデックス
     */
    override fun onChoice(dialog: DialogFragment, which: Int) {
        // Only the storage-location dialog is handled. Other tags are ignored and their dialogs
        // stay open.
        if (dialog.tag == "tag_storage_location") {
            // which is passed through unchanged as the selected storage index.
            viewModel.onStartDownloadAfterInitDownloadStorage(which)
            (dialog as? BaseDialogFragment)?.safeDismiss()
        }
    }

    override fun onYesNoNegativeClick(which: Int, args: Bundle) {
        // The args bundle is dropped; only which reaches the ViewModel.
        viewModel.onClickYesNoDialogNegativeButton(which)
    }

    override fun onYesNoPositiveClick(which: Int, args: Bundle) {
        // As with the negative case, args is not used.
        viewModel.onClickYesNoDialogPositiveButton(which)
    }
}
