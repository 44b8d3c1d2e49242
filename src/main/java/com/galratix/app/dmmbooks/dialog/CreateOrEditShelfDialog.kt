/*
 * Builds one dialog that creates a bookshelf, creates one as a move destination, or edits an
 * existing one, using a title field and a lock switch. The static show methods put the inputs into
 * the fragment arguments, and onCreateDialog derives the Mode from which keys are present. Once
 * the dialog is shown, the positive button's handler is replaced so the dialog closes only when
 * the listener accepts the request. The listener lives in the companion object: onAttach sets it
 * from the host activity or parent fragment, onDetach clears it, and every instance shares it.
 * Text edits go to the same listener, along with the AlertDialog.
 */
package com.galratix.app.dmmbooks.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentManager
import com.galratix.app.dmmbooks.R
import com.google.android.material.textfield.TextInputEditText
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * Mode is never stored in the arguments; onCreateDialog recomputes it from them each time the
 * dialog is built.
 */
class CreateOrEditShelfDialog : BaseDialogFragment() {
    /** 本棚の作成・編集のモード */
    enum class Mode {
        // 本棚作成
        CREATE,

        // 本棚作成(移動用)
        CREATE_FOR_MOVING,

        // 本棚編集
        EDIT
    }

    /**
     * Both request methods return whether the dialog should be dismissed. False leaves it open
     * with the user's input intact.
     */
    interface OnCreateOrEditBookshelfListener {
        /**
         * 本棚作成ボタンクリック処理
         *
         * @param inputBookshelfName
         * 入力された本棚タイトル
         * @param isLockBookshelf
         * 本棚をロックするかどうか
         * @param isMovingBookshelf
         * 本棚移動を目的として作成されたか
         * @return 処理結果
         */
        fun onCreateNewBookshelfRequested(
            inputBookshelfName: String,
            isLockBookshelf: Boolean,
            isMovingBookshelf: Boolean,
            mode: Mode?
        ): Boolean

        /**
         * 本棚編集ボタンクリック処理
         *
         * @param shelfId
         * @param inputBookshelfName
         * 入力された本棚タイトル
         * @param isLockBookshelf
         * 本棚をロックするかどうか
         * @return 処理結果
         */
        fun onEditBookshelfRequested(shelfId: Int, inputBookshelfName: String, isLockBookshelf: Boolean): Boolean

        /**
         * テキスト変更時の処理
         *
         * @param dialog 自データを格納しているダイアログ
         * @param textOnInput 入力されたテキスト
         * @param defaultTitle デフォルトタイトル
         */
        fun onShelfNameTextChanged(dialog: AlertDialog?, textOnInput: String?, defaultTitle: String?)
    }

    /**
     * 描画後処理を実行させるためのリスナ.
     */
    internal interface OnDialogDrawListener {
        /**
         * Called from a ViewTreeObserver draw callback, so it can run more than once (see
         * observeDialogDraw).
         */
        fun onDraw()
    }

    /**
     * {@inheritDoc}
     * @param context The context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // リスナー実装状態のチェック
        mListener = when {
            // The host activity wins over the parent fragment when both implement the listener.
            // The field is in the companion object, so attaching a second instance replaces the
            // listener the first one sees.
            context is OnCreateOrEditBookshelfListener -> {
                context
            }

            parentFragment is OnCreateOrEditBookshelfListener -> {
                parentFragment as OnCreateOrEditBookshelfListener?
            }

            else -> {
                throw IllegalStateException(
                    "Doesn't implement the " +
                        "OnDestinationShelfSelectListener."
                )
            }
        }
    }

    /**
     * Clears the shared listener. Any instance still showing then ignores OK clicks and text
     * changes.
     */
    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    @SuppressLint
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = layoutInflater.inflate(R.layout.dialog_create_or_edit_shelf, null, false)

        val editShelfTitle = dialogView.findViewById<TextInputEditText>(R.id.dialog_text_input_edit_text)
        val switchLock = dialogView.findViewById<SwitchCompat>(R.id.dialog_switch)
        val defaultTitle = requireArguments().getString(BUNDLE_KEY_DEFAULT_TITLE)
        // getInt returns 0 when the key is absent, so create modes carry shelf id 0 here; only
        // EDIT uses it.
        val targetShelfId = requireArguments().getInt(BUNDLE_KEY_SHELF_ID)

        // ダイアログの種類(作成・編集など)
        val mode: Mode = if (requireArguments().containsKey(BUNDLE_KEY_SHELF_ID)) {
            // The shelf id key alone selects EDIT, whatever the moving flag says. For example,
            // showEditShelfDialog with id 5 gives EDIT with 5, and showCreateShelfDialogForMoving
            // gives CREATE_FOR_MOVING.
            Mode.EDIT
        } else {
            if (requireArguments().getBoolean(BUNDLE_KEY_FOR_MOVING)) {
                Mode.CREATE_FOR_MOVING
            } else {
                Mode.CREATE
            }
        }
        Timber.v("mode=$mode, shelfId=%d", targetShelfId)

        // ロックヘルプ表示
        dialogView.findViewById<View>(R.id.dialog_lock_help).setOnClickListener { v: View? ->
            val title = requireActivity().getString(R.string.bookshelf_dlg_locked_help_title)
            val text = requireActivity().getString(R.string.bookshelf_dlg_locked_help_text)
            // The help dialog goes through the manager this dialog was added to, so it is a
            // sibling of this dialog, not a child.
            SimpleMessageDialog.show(parentFragmentManager, title, text)
        }

        // デフォルトテキストを設定
        editShelfTitle.setText(defaultTitle)

        // 入力テキストの変更をリスナーへ通知する
        editShelfTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Runs on every edit except the initial setText above, because the watcher is added
            // after it. The dialog is this fragment's dialog cast with as?, so it is null if no
            // AlertDialog exists yet.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mListener?.onShelfNameTextChanged(dialog as? AlertDialog, s?.toString(), defaultTitle)
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Create modes never store the locked key, so getBoolean's default of false leaves the
        // switch off.
        switchLock.isChecked = requireArguments().getBoolean(BUNDLE_KEY_DEFAULT_LOCKED)
        // Both buttons get null handlers here. After show, the positive one is replaced so
        // AlertDialog's built-in dismiss-on-click no longer applies to it, while Cancel keeps the
        // default and just closes.
        val alertDialog = AlertDialog.Builder(requireActivity())
            .setTitle(R.string.bookshelf_dlg_create_shelf_title)
            .setView(dialogView)
            .setPositiveButton(R.string.dlg_button_ok, null)
            .setNegativeButton(R.string.dlg_button_cancel, null)
            .create()

        // ダイアログの表示直後に行う処理(ボタン状態・キーボード表示など)を登録する
        alertDialog.setOnShowListener { _: DialogInterface? ->
            // ソフトウェアキーボードの表示
            editShelfTitle.requestFocus()
            // The keyboard is requested from a draw callback of the dialog window rather than
            // directly in the show listener.
            observeDialogDraw(object : OnDialogDrawListener{
                override fun onDraw() {
                    showSoftInput(editShelfTitle)
                }
            })

            // デフォルトタイトルが空の場合はOKボタンを非活性にする
            val positiveBtn: Button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            // Create modes pass "" as the default title, so OK starts disabled there; in EDIT it
            // is enabled when the current title is non-empty. Nothing in this class enables it
            // later; the listener gets the dialog through onShelfNameTextChanged.
            positiveBtn.setEnabled(defaultTitle != null && defaultTitle.isNotEmpty())
            val listener = createOnPositiveClickedListener(alertDialog, editShelfTitle, switchLock, mode, targetShelfId)
            // The buttons exist only after the dialog is shown, which is why the handler is
            // attached inside the show listener.
            positiveBtn.setOnClickListener(listener)
        }

        return alertDialog
    }

    private fun createOnPositiveClickedListener(
        dialog: AlertDialog, text: EditText,
        lockSwitch: SwitchCompat, mode: Mode, shelfId: Int
    ): View.OnClickListener {
        // The title and switch are read at click time. With no listener attached, the click is
        // ignored and the dialog stays open.
        return View.OnClickListener { v: View? ->
            val listener = mListener ?: return@OnClickListener

            val title = text.text.toString()
            val isLocked = lockSwitch.isChecked
            // Both create modes call the same method and differ only in isMovingBookshelf; only
            // EDIT passes the shelf id.
            val shouldClose = when (mode) {
                Mode.EDIT -> listener.onEditBookshelfRequested(shelfId, title, isLocked)
                Mode.CREATE -> listener.onCreateNewBookshelfRequested(title, isLocked, false, mode)
                Mode.CREATE_FOR_MOVING -> listener.onCreateNewBookshelfRequested(title, isLocked, true, mode)
            }
            if (shouldClose) {
                dialog.dismiss()
            }
        }
    }

    private fun observeDialogDraw(listener: OnDialogDrawListener) {
        // Uses the fragment's dialog, which is set by the time the show listener runs. Without a
        // window, nothing is observed and the keyboard is not requested.
        val decorView = dialog?.window?.decorView ?: return
        val observer = decorView.viewTreeObserver
        val drawCompleted = AtomicBoolean(false)
        // The draw listener fires on every draw until it is removed, so onDraw, and with it
        // showSoftInput, may run several times. The AtomicBoolean is a mutable flag that the two
        // callbacks share.
        val drawListener = ViewTreeObserver.OnDrawListener {
            listener.onDraw()
            drawCompleted.set(true)
        }
        observer?.addOnDrawListener(drawListener)
        // Removal waits for the next global layout after a draw, because Android does not allow
        // removing an OnDrawListener from inside onDraw. Layout passes before the first draw leave
        // both listeners in place.
        observer?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (drawCompleted.get()) {
                    observer.removeOnDrawListener(drawListener)
                    observer.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    /**
     * Returns "" when there is no dialog. Otherwise it reads the title field of the shown dialog,
     * which can differ from the default in the arguments.
     */
    val inputtedTitle: String
        /**
         * EditTextから入力された本棚名を取得する.
         * @return 入力された本棚名
         */
        get() {
            var inputBookshelfName = ""
            if (dialog != null) {
                val editTextTextInput: AppCompatEditText? = dialog!!.findViewById<TextInputEditText>(R.id.dialog_text_input_edit_text)
                inputBookshelfName = editTextTextInput?.text.toString()
            }
            return inputBookshelfName
        }

    /**
     * 編集対象の本棚IDを取得する.
     * @return 編集対象の本棚ID (作成モードの場合はnullを返す)
     */
    val targetShelfId: Int?
        get() {
            // Unlike the 0 read in onCreateDialog, this returns null when the id key is absent, so
            // callers can tell create modes from EDIT.
            return if (requireArguments().containsKey(BUNDLE_KEY_SHELF_ID)) {
                requireArguments().getInt(BUNDLE_KEY_SHELF_ID)
            } else {
                null
            }
        }

    /**
     * ロックスイッチを初期状態に戻す。
     */
    fun resetLockSwitchChecked() {
        var switchLock: SwitchCompat? = null
        // Does nothing before the dialog exists. Otherwise it restores the switch to the value
        // from the arguments, which is false for create dialogs.
        if (dialog != null) {
            switchLock = dialog!!.findViewById(R.id.dialog_switch)
        }
        switchLock?.isChecked = requireArguments().getBoolean(BUNDLE_KEY_DEFAULT_LOCKED)
    }

    /**
     * ソフトキーボードを表示する.
     * @param editText フォーカスのあたっているEditText
     */
    fun showSoftInput(editText: EditText) {
        // Puts the cursor after the existing text (for a 5-character title, at position 5), then
        // asks the input method to show with no flags.
        editText.setSelection(editText.length())
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }

    companion object {
        /** タグ */
        const val DLG_TAG: String = "create_or_edit_shelf"

        /** 本棚名 */
        private const val BUNDLE_KEY_DEFAULT_TITLE = "shelf_default_title"

        /** 作成ボタンがクリックされたか */
        const val BUNDLE_KEY_CREATE_SHELF = "create_shelf_result"
        const val BUNDLE_VALUE_CREATE_SHELF_SUCCESS = "create_shelf_success"

        /** 本棚名 */
        const val BUNDLE_KEY_TITLE: String = "shelf_title"

        /** ロックの状態 */
        const val BUNDLE_KEY_DEFAULT_LOCKED: String = "is_locked"

        /** 本棚移動を目的として作成したか */
        private const val BUNDLE_KEY_FOR_MOVING = "for_moving"

        /** 編集対象の本棚のID */
        private const val BUNDLE_KEY_SHELF_ID = "shelf_id"

        /** リスナー */
        private var mListener: OnCreateOrEditBookshelfListener? = null

        /**
         * 本棚作成用。
         *
         */
        @JvmStatic
        @JvmOverloads
        fun showCreateShelfDialog(
            manager: FragmentManager,
            allowLoss: Boolean = false
        ) {
            // isForMoving false yields Mode.CREATE. @JvmOverloads lets Java callers omit
            // allowLoss.
            showCreateShelfDialog(manager, allowLoss, false)
        }

        /**
         * 本棚移動用の作成
         */
        @JvmStatic
        fun showCreateShelfDialogForMoving(
            manager: FragmentManager,
            allowLoss: Boolean
        ) {
            // isForMoving true yields Mode.CREATE_FOR_MOVING; the dialog is otherwise the same as
            // a plain create.
            showCreateShelfDialog(manager, allowLoss, true)
        }

        /**
         * 本棚編集用。
         *
         * @param manager    FragmentManagerを取得するためのManager
         * @param shelfId 編集対象の本棚ID
         * @param defaultTitle   本棚の現在のタイトル
         */
        @JvmStatic
        @JvmOverloads
        fun showEditShelfDialog(
            manager: FragmentManager,
            shelfId: Int,
            defaultTitle: String?,
            isLocked: Boolean,
            allowLoss: Boolean = false
        ) {
            // The shelf id key makes onCreateDialog pick EDIT. The lock state and title become the
            // switch's and field's starting values.
            val args = Bundle().apply {
                putInt(BUNDLE_KEY_SHELF_ID, shelfId)
                putBoolean(BUNDLE_KEY_DEFAULT_LOCKED, isLocked)
                putString(BUNDLE_KEY_DEFAULT_TITLE, defaultTitle)
            }
            showInternal(manager, args, allowLoss)
        }

        private fun showCreateShelfDialog(manager: FragmentManager, allowLoss: Boolean, isForMoving: Boolean) {
            val createDialogArgs = Bundle().apply {
                // Create dialogs start with an empty title, so OK is disabled at first. They carry
                // no shelf id and no locked key.
                putString(BUNDLE_KEY_DEFAULT_TITLE, "")
                putBoolean(BUNDLE_KEY_FOR_MOVING, isForMoving)
            }
            showInternal(manager, createDialogArgs, allowLoss)
        }

        private fun showInternal(manager: FragmentManager, bundle: Bundle, allowLoss: Boolean) {
            val fragment = CreateOrEditShelfDialog()
            fragment.arguments = bundle
            val transaction = manager.beginTransaction()
            transaction.add(fragment, DLG_TAG)
            // commit throws IllegalStateException once the manager's state is saved.
            // commitAllowingStateLoss goes ahead, but the dialog can be lost when that state is
            // restored. Either way the fragment is added under DLG_TAG.
            if (allowLoss) {
                transaction.commitAllowingStateLoss()
            } else {
                transaction.commit()
            }
        }
    }
}
