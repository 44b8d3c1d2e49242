/*
 * Shows an alert dialog announcing an app update, built from the arguments that newInstance packs
 * into a Bundle. The host activity must implement SimpleYesNoDialog.OnYesNoClickListener, and
 * onAttach enforces this. Button clicks are forwarded to that listener with request code 10012 and
 * the whole argument Bundle. Unless the update is forced, either button first stores the remote
 * version code in preferences. A forced update shows only the OK button and stores nothing.
 */
package com.galratix.app.dmmbooks.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.util.DialogUtil
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

/**
 * アップデート情報を知らせるダイアログ
 */
@Instrumented
class UpdateNotificationDialog : DialogFragment(), TraceFieldInterface {
    public override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalStateException as soon as the dialog is attached, so the casts in the
        // click handlers below cannot fail later.
        check(context is SimpleYesNoDialog.OnYesNoClickListener) { "Doesn't implement the OnYesNoClickListener." }
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val title = getString(AppResourceIds.string.update_check_dlg_title)
        val message = args.getString(BUNDLE_MESSAGE)
        val buttonOk = getString(AppResourceIds.string.dlg_button_ok)
        val buttonCancel = getString(AppResourceIds.string.update_check_dlg_negative)
        val forceUpdate = args.getBoolean(BUNDLE_FORCE_UPDATE)
        val remoteVersionCode = args.getInt(BUNDLE_REMOTE_VERSION_CODE)
        // This is read as a nullable Boolean object, so a missing or null entry leaves the
        // dialog's default outside-touch behaviour in place.
        val isCancelable =
            BundleCompat.getSerializable(args, BUNDLE_CANCELED_ON_TOUCH_OUTSIDE, Boolean::class.javaObjectType)
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(title)
        // With a null message no view is set, and the dialog shows only the title and buttons.
        if (message != null) {
            builder.setView(DialogUtil.createDialogScrollMessage(requireContext(), message))
        }
        // The Bundle passed to the listener includes the update URL under
        // BUNDLE_KEY_FORCE_UPDATE_URL, which the listener can read from it.
        builder.setPositiveButton(buttonOk) { dialog: DialogInterface?, which: Int ->
            if (!forceUpdate) {
                // アップデート確認ダイアログ表示状態の更新
                PreferenceHelper(requireContext())
                    .putUpdateShowCurrentVersionCode(remoteVersionCode)
            }
            (requireActivity() as SimpleYesNoDialog.OnYesNoClickListener).onYesNoPositiveClick(
                10012,
                requireArguments()
            )
        }

        // A forced update gets no negative button, so OK is the only button offered.
        if (!forceUpdate) {
            builder.setNegativeButton(buttonCancel) { dialog: DialogInterface?, which: Int ->
                // アップデート確認ダイアログ表示状態の更新
                PreferenceHelper(requireContext())
                    .putUpdateShowCurrentVersionCode(remoteVersionCode)
                (requireActivity() as SimpleYesNoDialog.OnYesNoClickListener)
                    .onYesNoNegativeClick(10012, requireArguments())
            }
        }

        val dialog = builder.create()
        // The outside-touch setting is applied only when the caller supplied one.
        if (isCancelable != null) {
            dialog.setCanceledOnTouchOutside(isCancelable)
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        private const val BUNDLE_MESSAGE: String = "message"
        private const val BUNDLE_FORCE_UPDATE: String = "force_update"
        private const val BUNDLE_REMOTE_VERSION_CODE: String = "remote_version_code"
        private const val BUNDLE_CANCELED_ON_TOUCH_OUTSIDE = "canceled_on_touch_outside"
        /**
         * This key is public so the listener can read the URL back out of the Bundle it receives.
         */
        const val BUNDLE_KEY_FORCE_UPDATE_URL: String = "BUNDLE_KEY_FORCE_UPDATE_URL"
        const val DLG_TAG: String = "UpdateNotification"

        /**
         * @param message 表示メッセージ
         * @param forceUpdate アップデート必須の場合true
         * @param remoteVersionCode ストアのバージョンコード
         * @param updateUrl アップデート先のURL
         * @param isCancelable ダイアログがキャンセル可能かどうか
         * @param isCanceledOnTouchOutside 外部タッチでダイアログをキャンセル可能かどうか
         * @return ダイアログフラグメント
         */
        @JvmOverloads
        fun newInstance(
            message: String?,
            forceUpdate: Boolean,
            remoteVersionCode: Int,
            updateUrl: String,
            isCancelable: Boolean? = null,
            isCanceledOnTouchOutside: Boolean? = null
        ): DialogFragment {
            val dialog = UpdateNotificationDialog()
            // Null message and isCanceledOnTouchOutside values are stored as null entries, and
            // onCreateDialog treats those as absent.
            val b: Bundle = bundleOf(
                BUNDLE_KEY_FORCE_UPDATE_URL to updateUrl,
                BUNDLE_MESSAGE to message,
                BUNDLE_FORCE_UPDATE to forceUpdate,
                BUNDLE_REMOTE_VERSION_CODE to remoteVersionCode,
                BUNDLE_CANCELED_ON_TOUCH_OUTSIDE to isCanceledOnTouchOutside,
            )
            dialog.arguments = b
            // isCancelable is not put in the Bundle; it is set directly on the fragment, and only
            // when it is non-null.
            if (isCancelable != null) {
                dialog.setCancelable(isCancelable)
            }
            return dialog
        }
    }


    /**
     * Stores the trace that the New Relic instrumentation hands in, keeping it in the _nr_trace
     * field.
     */
    public override fun _nr_setTrace(nr_trace: Trace) {
        _nr_trace = nr_trace
    }

    @JvmField
    var _nr_trace: Trace? = null
}
