/*
 * Lets the user pick an app theme from a single-choice list and reports each pick to a listener
 * found at attach time. getInstance stores the current position in the arguments, onCreateDialog
 * preselects it, and each tap calls onChoiceAppTheme with the tapped index. The dialog itself does
 * not close on a tap.
 */
package com.galratix.app.dmmbooks.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.galratix.app.dmmbooks.AppResourceIds

/**
 * アプリのテーマ切り替えダイアログ
 */
class SelectAppThemeDialog : BaseDialogFragment() {

    companion object {
        private const val BUNDLE_KEY_SELECTED_THEME_POSITION = "bundle_key_selected_theme_position"

        fun getInstance(themePosition: Int) = SelectAppThemeDialog().apply {
            arguments = bundleOf(BUNDLE_KEY_SELECTED_THEME_POSITION to themePosition)
        }
    }

    interface OnSelectAppThemeListener {
        fun onChoiceAppTheme(dialog: BaseDialogFragment, which: Int)
    }

    private lateinit var listener: OnSelectAppThemeListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins over the activity. If neither implements
        // OnSelectAppThemeListener, attaching throws, so the host must implement it.
        listener = when {
            parentFragment is OnSelectAppThemeListener -> parentFragment as OnSelectAppThemeListener
            activity is OnSelectAppThemeListener -> activity as OnSelectAppThemeListener
            else -> throw IllegalStateException("Doesn't implement the OnSelectBrowsingTypeListener.")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(AppResourceIds.string.dialog_app_theme_title)
        // With no arguments the position is -1 and no item is checked. If there are arguments but
        // no key, getInt yields 0, so the first item is checked.
        val selectedPosition = arguments?.getInt(BUNDLE_KEY_SELECTED_THEME_POSITION) ?: -1
            return builder
                .setSingleChoiceItems(
                    AppResourceIds.array.dialog_app_theme_items,
                    selectedPosition
                ) { _, which ->
                    listener.onChoiceAppTheme(this, which)
                }
                .setNegativeButton(AppResourceIds.string.dlg_button_cancel) { _, _ -> }
                .create()
    }
}
