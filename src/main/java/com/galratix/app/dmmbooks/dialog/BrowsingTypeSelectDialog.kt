/*
 * Shows a choice dialog for one product, identified by a PrimaryKey, and reports back to the host
 * activity whether the user picked browse (positive button) or download (negative button),
 * together with the checkbox state. show() stores the key in the fragment arguments and adds the
 * fragment. onAttach rejects a host activity that does not implement OnBrowsingTypeSelectListener.
 * onCreateDialog reads the key back and wires each button to the matching listener method.
 */
package com.galratix.app.dmmbooks.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.CheckBox
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.newrelic.agent.android.instrumentation.Instrumented

@Suppress("unused")
@Instrumented
class BrowsingTypeSelectDialog : DialogFragment() {
    /**
     * 閲覧タイプ選択時のイベント通知
     */
    interface OnBrowsingTypeSelectListener {
        /** 閲覧ボタンクリック時 */
        fun onBrowsingTypeBrowserClick(primaryKey: PrimaryKey, isChecked: Boolean)

        /** ダウンロードボタンクリック時 */
        fun onBrowsingTypeDownloadClick(primaryKey: PrimaryKey, isChecked: Boolean)
    }

    companion object {
        /** タグ */
        private const val DLG_TAG = "browsing_type_select"

        /** プライマリキー */
        private const val BUNDLE_PRIMARY_KEY = "BUNDLE_PRIMARY_KEY"

        /**
         * 閲覧タイプ選択ダイアログを表示する。
         *
         * @param manager any manager.
         * @param primaryKey primary key for product data.
         */
        @JvmStatic
        fun show(
            manager: FragmentManager,
            primaryKey: PrimaryKey?
        ) {
            // The key travels in the arguments so it is still there when the system re-creates the
            // fragment; a null key is stored as is.
            val fragment = BrowsingTypeSelectDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(BUNDLE_PRIMARY_KEY, primaryKey)
                }
            }
            // A destroyed manager cannot run transactions, so in that case the dialog is not
            // shown. commitAllowingStateLoss also runs after the host's state was saved, but the
            // dialog can then be dropped on restore.
            if (!manager.isDestroyed) {
                manager.beginTransaction().apply {
                    add(fragment, DLG_TAG)
                    commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     * @param context The context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // リスナー実装状態のチェック
        if (context !is OnBrowsingTypeSelectListener) {
            throw IllegalStateException("Doesn't implement the " +
                "OnBrowsingTypeSelectListener.")
        }
    }


    @SuppressLint("WrongConstant")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        val arguments = requireArguments()
        // If this returns null, both buttons only close the dialog and notify nobody.
        val primaryKey: PrimaryKey? = BundleCompat.getSerializable(arguments, BUNDLE_PRIMARY_KEY, PrimaryKey::class.java)

        // 画面レイアウト設定
        val rootView = layoutInflater.inflate(R.layout.browsing_type_select_dialog, null, false)

        // ダイアログにチェックボックスを追加
        val browsingTypeCheckBox: CheckBox = rootView.findViewById(R.id.browsing_type_dialog_check_box)

        // Both buttons keep AlertDialog's default dismiss-on-click. The listener is looked up from
        // the activity with as? at click time and gets the checkbox state read at that moment.
        alertDialogBuilder.apply {
            setView(rootView)
            setTitle(R.string.browsing_type_select_dlg_title)
            // 閲覧ボタンをクリック
            setPositiveButton(R.string.browsing_type_select_dlg_positive) { _, _ ->
                if (primaryKey != null) {
                    // 親画面へ通知
                    (requireActivity() as? OnBrowsingTypeSelectListener)?.onBrowsingTypeBrowserClick(primaryKey,
                        browsingTypeCheckBox.isChecked
                    )
                }
            }
            // ダウンロードボタンをクリック
            setNegativeButton(R.string.browsing_type_select_dlg_negative) { _, _ ->
                if (primaryKey != null) {
                    // 親画面へ通知
                    (requireActivity() as? OnBrowsingTypeSelectListener)?.onBrowsingTypeDownloadClick(primaryKey,
                        browsingTypeCheckBox.isChecked
                    )
                }
            }
        }

        val browsingTypeDialog = alertDialogBuilder.create()

        return browsingTypeDialog
    }

    /**
     * {@inheritDoc}
     */
    override fun onStart() {
        // onStart and onStop only call the superclass.
        super.onStart()
    }

    /**
     * {@inheritDoc}
     */
    override fun onStop() {
        super.onStop()
    }
}
