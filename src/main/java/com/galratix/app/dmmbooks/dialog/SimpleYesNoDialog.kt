/*
 * Shows a yes/no confirmation dialog whose settings all travel in the fragment's arguments bundle.
 * show() writes the caller id, texts and outside-touch flag into the caller's bundle and adds the
 * fragment. onAttach checks that a listener exists, and onCreateDialog reads the arguments back to
 * build an AlertDialog. Each button click hands the id and the whole arguments bundle to that
 * listener. Because nothing is kept in fields, a fragment recreated by the system rebuilds the
 * same dialog from its arguments.
 */
package com.galratix.app.dmmbooks.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galratix.app.dmmbooks.util.DialogUtil

/**
 * はい／いいえの 2 択で表示されるダイアログ。
 */
class SimpleYesNoDialog : DialogFragment() {

    /**
     * Values for the id argument of show(). The listener gets the same number back, so one
     * listener can tell which dialog was answered, for example 10007 for LOGOUT.
     */
    object Ids {
        const val DIALOG_ID_LOGIN = 1
        /** コンテンツの差し替えを行うダイアログ */
        const val CONTENT_REPLACEMENT = 10002
        /** 端末のブラウザで開くダイアログ  */
        const val OPEN_BROWSER_VIEWER_WARNING = 10004
        /** フォントのコピーを行うダイアログ */
        const val FONTS_COPY = 10006
        /** ログアウトの確認ダイアログ */
        const val LOGOUT = 10007
        /** 本棚削除の確認ダイアログ */
        const val DELETE_SHELF = 10008
        /** USERSGUIDE_PAGE5の確認ダイアログ */
        const val USERSGUIDE_PAGE5 = 10009
        /** 最新版の確認ダイアログ */
        const val UPDATE_CHECK = 10012
        /** コンテンツ削除の確認ダイアログ */
        const val DELETE_DOWNLOAD_FILE = 10013
        /** 外部ブラウザで開くダイアログ */
        const val EXTERNAL_BROWSER = 10014
    }

    /**
     * Both callbacks receive the fragment's own arguments bundle. It holds the caller's extra
     * entries plus the keys that show() wrote.
     */
    interface OnYesNoClickListener {
        fun onYesNoPositiveClick(
            id: Int,
            args: Bundle
        )

        fun onYesNoNegativeClick(
            id: Int,
            args: Bundle
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment or the host context must implement the listener; otherwise attaching
        // fails at once, before any dialog is built.
        if (parentFragment !is OnYesNoClickListener && context !is OnYesNoClickListener) {
            throw IllegalStateException("Doesn't implement the OnYesNoClickListener.")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = requireArguments().getString(BUNDLE_TITLE)
        val message = requireArguments().getString(BUNDLE_MESSAGE)
        val positive_text = requireArguments().getString(BUNDLE_POSITIVE_TEXT)
        val negative_text = requireArguments().getString(BUNDLE_NEGATIVE_TEXT)
        // Missing keys read as false here, but show() always writes this flag, with true as its
        // default.
        val canceled_on_touch_outside = requireArguments().getBoolean(BUNDLE_CANCELED_ON_TOUCH_OUTSIDE)

        val builder = AlertDialog.Builder(requireActivity())

        // 親 Fragment、なければ Activity をリスナーとする
        val listener: OnYesNoClickListener? = when {
            parentFragment is OnYesNoClickListener -> parentFragment as? OnYesNoClickListener
            activity is OnYesNoClickListener -> activity as? OnYesNoClickListener
            else -> throw IllegalStateException("Doesn't implement the OnYesNoClickListener.")
        }

        // A null title, message or button text leaves that part out. If both button texts are
        // null, the dialog has no buttons.
        if (title != null) {
            builder.setTitle(title)
        }

        if (message != null) {
            // The message is set as a view built by DialogUtil, not through setMessage.
            builder.setView(DialogUtil.createDialogScrollMessage(requireActivity().applicationContext, message))
        }

        if (positive_text != null) {
            builder.setPositiveButton(positive_text) { _, _ ->
                if (listener != null) {
                    // The id is read at click time from the arguments, so it is the same value
                    // show() stored.
                    val id = requireArguments().getInt(BUNDLE_KEY_ID)
                    // The arguments object itself is passed, not a copy. Caller entries such as an
                    // item key arrive next to title, message and the other internal keys.
                    val bundle = requireArguments()
                    listener.onYesNoPositiveClick(id, bundle)
                }
            }
        }

        if (negative_text != null) {
            builder.setNegativeButton(negative_text) { _, _ ->
                if (listener != null) {
                    val id = requireArguments().getInt(BUNDLE_KEY_ID)
                    val bundle = requireArguments()
                    listener.onYesNoNegativeClick(id, bundle)
                }
            }
        }

        val dialog: AlertDialog = builder.create()
        dialog.setCanceledOnTouchOutside(canceled_on_touch_outside)
        return dialog
    }

    companion object {

        /**
         * Every instance uses this same tag, so nothing here stops two yes/no dialogs from being
         * added at once.
         */
        private const val DLG_TAG = "yes_no"

        private const val BUNDLE_KEY_ID = "id"

        private const val BUNDLE_TITLE = "title"
        private const val BUNDLE_MESSAGE = "message"
        private const val BUNDLE_POSITIVE_TEXT = "positive_text"
        private const val BUNDLE_NEGATIVE_TEXT = "negative_text"

        private const val BUNDLE_CANCELED_ON_TOUCH_OUTSIDE = "canceled_on_touch_outside"

        @JvmStatic
        @JvmOverloads
        fun show(
            id: Int,
            manager: FragmentManager,
            title: String?,
            message: String?,
            positive_text: String?,
            negative_text: String?,
            bundle: Bundle,
            cancelable: Boolean? = null,
            canceled_on_touch_outside: Boolean = true,
            allowStateLoss: Boolean = false
        ) {
            // These puts write into the caller's bundle. Any caller entry under "id", "title",
            // "message", "positive_text", "negative_text" or "canceled_on_touch_outside" is
            // overwritten.
            bundle.putInt(BUNDLE_KEY_ID, id)

            bundle.putString(BUNDLE_TITLE, title)
            bundle.putString(BUNDLE_MESSAGE, message)
            bundle.putString(BUNDLE_POSITIVE_TEXT, positive_text)
            bundle.putString(BUNDLE_NEGATIVE_TEXT, negative_text)

            bundle.putBoolean(BUNDLE_CANCELED_ON_TOUCH_OUTSIDE, canceled_on_touch_outside)

            val self = SimpleYesNoDialog()
            self.arguments = bundle
            // A null cancelable leaves the DialogFragment default unchanged.
            if (cancelable != null) self.isCancelable = cancelable

            // manager が既に破棄されている場合は処理しない
            if (!manager.isDestroyed) {
                manager.beginTransaction()
                    .also {
                        it.add(self, DLG_TAG)
                        when {
                            allowStateLoss -> {
                                // commit() throws IllegalStateException once the host has saved
                                // its state, while commitAllowingStateLoss() goes ahead. Either
                                // way the transaction runs later, so the dialog is not yet
                                // attached when show() returns.
                                it.commitAllowingStateLoss()
                            }
                            else -> {
                                it.commit()
                            }
                        }
                    }
            }
        }
    }
}
