/*
 * Shows a dialog for adjusting screen brightness with a slider and a sync checkbox, applying each
 * change at once through Brightness.apply. One signed int holds both settings. A negative value
 * means the checkbox is checked, with the magnitude as the level. A positive value means it is
 * unchecked, with the slider at the value minus one. onCreateDialog loads the value from the
 * viewer preferences and sets up the views, the listeners update it as the user acts, OK writes it
 * back, and Cancel reapplies the stored setting.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galratix.app.dmmbooks.R
import timber.log.Timber

/**
 * 明るさ調整ダイアログ
 */
class BrightnessDialog : DialogFragment(), SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * 明るさ
     */
    private var brightnessValue: Int = 0

    /**
     * 明るさ同期のオン・オフ切り替えCheckBox
     */
    private lateinit var brightnessCheckBox: CheckBox

    /**
     * 明るさを調整するSeekBar
     */
    private lateinit var brightnessSeekBar: SeekBar

    /**
     * onCreateDialog内で初期化している
     */
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * 設定変数の取得
     *
     * @return 設定変数
     */
    private val preference: SharedPreferences
        get() = requireActivity().getSharedPreferences(
            Config.SETTING_PREF_NAME, Context.MODE_PRIVATE
        )

    /**
     * Flips the sign instead of keeping a separate flag: checking turns 5 into -5 and locks the
     * slider, unchecking turns -5 back into 5 and unlocks it, and the signed value is then applied
     * immediately.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        Timber.v("isChecked=$isChecked, brightness=$brightnessValue")
        // 同期がチェックされていない状態から、チェックされた状態にする
        if (isChecked) {
            if (brightnessValue > 0) {
                brightnessValue = -brightnessValue
            }
            brightnessSeekBar.isEnabled = false
        } else {
            if (brightnessValue < 0) {
                brightnessValue = -brightnessValue
            }
            brightnessSeekBar.isEnabled = true
        }
        Brightness.apply(requireActivity(), brightnessValue)
    }

    @SuppressLint(value = ["InflateParams"])
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.publus_brightness_dialog, null)

        // 明るさ調整用のCheckBox
        brightnessCheckBox =
            view.findViewById<View>(R.id.publus_brightness_checkbox) as CheckBox
        brightnessCheckBox.setOnCheckedChangeListener(this)
        // 明るさ調整用のSeekBar
        brightnessSeekBar =
            view.findViewById<View>(R.id.publus_brightness_seekbar) as SeekBar
        brightnessSeekBar.setOnSeekBarChangeListener(this)

        // 設定から現在の明るさを取得して、ダイアログに反映
        sharedPreferences = preference
        // Falls back to the default from resources when nothing has been saved yet; the sign of
        // the result decides the checkbox state below.
        brightnessValue = sharedPreferences.getInt(
            getString(R.string.pre_key_publus_brightness),
            resources.getInteger(R.integer.pre_default_publus_brightness)
        )
        if (brightnessValue < 0) {
            // The listener is already attached, so if this changes the checked state,
            // onCheckedChanged runs, disables the slider and applies the value; setting progress
            // applies nothing because onProgressChanged ignores changes not made by the user.
            brightnessCheckBox.isChecked = true
            brightnessSeekBar.progress = -brightnessValue
        } else {
            // 同期してない場合は、明るさから1引いた値をプログレスバーに設定する
            brightnessCheckBox.isChecked = false
            brightnessSeekBar.progress = brightnessValue - 1
        }
        val builder =
            AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.publus_brightness_dialog_title)
        builder.setView(view)
        // Brightness is applied live while adjusting, so OK only needs to save the signed value,
        // which keeps both the level and the sync state for the next opening.
        builder.setPositiveButton(R.string.dlg_button_ok) { _, _ -> // プリファレンスに現在選択されている明るさを保存
            val editor = sharedPreferences.edit()
            editor.putInt(
                getString(R.string.pre_key_publus_brightness), brightnessValue
            )
            editor.apply()
        }
        // Cancelling reapplies the previously saved preference to undo the live changes made while
        // the dialog was open.
        builder.setNegativeButton(R.string.dlg_button_cancel) { _, _ ->
            // 明るさ調整中の明るさを設定前に戻す
            Brightness.apply(requireActivity(), sharedPreferences)
        }
        val dialog: Dialog = builder.create()
        return dialog
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        Timber.v("progress=$progress, fromUser=$fromUser")
        // Only drags by the user count; the slider is offset by one, so progress 0 stores 1 and
        // progress 9 stores 10, keeping an unsynced value positive.
        if (fromUser) {
            // プログレスバーの値を明るさに反映
            brightnessValue = progress + 1
            Brightness.apply(requireActivity(), brightnessValue)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    companion object {
        private const val DLG_TAG = "brightness"

        /**
         * Dialog 表示
         */
        @JvmStatic
        fun show(manager: FragmentManager?) {
            val df: DialogFragment = BrightnessDialog()
            // A null manager fails here with a NullPointerException from the !! operator; the
            // fixed tag names the fragment within the manager.
            df.show(manager!!, DLG_TAG)
        }
    }
}
