/*
 * Shows a brightness SeekBar bound to an int stored through Preference persistence, read with a
 * default from an integer resource. On bind, the stored value is turned into a progress. A user
 * drag writes progress + 1 back, so a user-set value is one above its progress. Negative stored
 * values are mapped separately, mirrored around -1.
 */
package com.galratix.app.dmmbooks.preference

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.galratix.app.dmmbooks.AppResourceIds
import timber.log.Timber

/**
 * ブライトネス設定のPreference
 */
class BrightnessPreference(context: Context, attrs: AttributeSet?) : Preference(context,attrs),
        SeekBar.OnSeekBarChangeListener {

    /**
     * A cached copy of the stored value, refreshed on each bind and on each user change.
     */
    private var brightness = 0

    init {
        initPreference()
    }

    /**
     * Preferenceの初期化
     */
    private fun initPreference() {
        // Replaces the default row with a custom layout, which must contain the brightness_seekbar
        // view or the cast in onBindViewHolder fails.
        layoutResource = AppResourceIds.layout.brightness_preference
    }

    /**
     * ブライトネスの値を取得
     *
     * @return 保存されているブライトネスの値
     */
    val brightnessValue: Int
        get() = getPersistedInt(context.resources
            .getInteger(AppResourceIds.integer.pre_default_publus_brightness))

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        brightness = getPersistedInt(context.resources
            .getInteger(AppResourceIds.integer.pre_default_publus_brightness));
        val seekBar = holder
            .findViewById(AppResourceIds.id.brightness_seekbar) as SeekBar
        // Example: a stored -3 gives progress 2; a stored 5 gives progress 4, which a drag that
        // ends at that spot saves back as 5.
        if (brightness < 0) {
            seekBar.progress = -(brightness + 1)
        } else {
            seekBar.progress = brightness - 1
        }
        // The listener is attached after progress is set, so the initial assignment does not
        // trigger onProgressChanged.
        seekBar.setOnSeekBarChangeListener(this)
    }

    //--------------------------------
    // OnSeekBarChangeListenerの実装
    //--------------------------------
    /** tracking has started  */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // ignore
    }

    /** tracking is finished  */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // ignore
    }

    /** progress has changed  */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        Timber.v("progress=%d, fromUser=%b", progress, fromUser)
        // Only touch-driven changes are saved, so progress changes made in code never overwrite
        // the stored value.
        if (fromUser) {
            brightness = progress + 1
            persistInt(brightness)
        }
    }
}
