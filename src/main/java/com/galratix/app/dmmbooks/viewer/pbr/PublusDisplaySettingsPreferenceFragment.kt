/*
 * Shows the reader's display settings from an XML preference screen kept in a named preferences
 * file, and keeps a device-brightness checkbox in step with a brightness value. On resume the
 * checkbox is set from the sign of the stored brightness, and toggling it flips that sign. While
 * resumed, the fragment asks the hosting reader activity to reapply its settings after every
 * change.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.content.edit
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceFragmentCompat
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.preference.BrightnessPreference

/**
 * 画面の輝度設定エリアの制御クラスです。
 */
class PublusDisplaySettingsPreferenceFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?,
    ) {
        // Set before the XML is loaded so the preferences read and write this file.
        preferenceManager.sharedPreferencesName = "jp.welvimex.android.chogazo.viewer_preferences"
        setPreferencesFromResource(AppResourceIds.xml.publus_reader_pref_dialog, rootKey)
        deviceBrightnessCheckBoxPreference = findPreference(getString(AppResourceIds.string.pre_key_publus_device_brightness))
        brightnessPreference = findPreference(getString(AppResourceIds.string.pre_key_publus_brightness))
    }

    override fun onResume() {
        super.onResume()
        // Checked only when the stored value is negative: -40 checks it, while 40 or 0 leaves it
        // unchecked, as does a missing brightness preference.
        deviceBrightnessCheckBoxPreference?.isChecked =
            brightnessPreference?.brightnessValue?.let { it < 0 } ?: false
        preferenceManager.sharedPreferences?.apply {
            Brightness.apply(requireActivity(), this)
            // Registered here and removed in onPause, so changes are only handled while resumed.
            registerOnSharedPreferenceChangeListener(this@PublusDisplaySettingsPreferenceFragment)
        }
    }

    override fun onPause() {
        super.onPause()
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?,
    ) {
        deviceBrightnessCheckBoxPreference?.also { preference ->
            if (key == preference.key) {
                // Only the sign changes: checked with 60 stored writes -60, unchecked with -60
                // stored writes 60, and 0 or a sign that already matches is written back
                // unchanged. That write fires this listener again with the brightness key, which
                // skips this block.
                val brightnessValue =
                    sharedPreferences.getInt(
                        getString(AppResourceIds.string.pre_key_publus_brightness),
                        resources.getInteger(AppResourceIds.integer.pre_default_publus_brightness),
                    )
                // A negative stored value means the device brightness is used
                val realBrightnessValue = if (if (preference.isChecked) brightnessValue > 0 else brightnessValue < 0) -brightnessValue else brightnessValue
                sharedPreferences.edit {
                    putInt(getString(AppResourceIds.string.pre_key_publus_brightness), realBrightnessValue)
                }
            }
        }
        (requireActivity() as? PublusReaderActivity)?.applySetting()
    }

    private var deviceBrightnessCheckBoxPreference: CheckBoxPreference? = null
    private var brightnessPreference: BrightnessPreference? = null
}
