/*
 * A preference whose dialog holds a seek bar for an integer between the min and max attributes,
 * snapped to an interval and shown with left and right unit text. Attributes are read in init.
 * onSetInitialValue then loads or stores the starting value, and onBindDialogView positions the
 * bar. Each progress change is snapped, offered to the change listener, and kept only if the
 * listener accepts it. The value is persisted only when the dialog closes with a positive result.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.content.Context
import android.content.res.TypedArray
import android.preference.DialogPreference
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.galratix.app.dmmbooks.AppResourceIds
import timber.log.Timber
import kotlin.math.roundToInt

/**
 * 設定画面で補完値を設定する
 */
class SeekBarDialogPreference(context: Context, attrs: AttributeSet?) :
    DialogPreference(context, attrs),
    SeekBar.OnSeekBarChangeListener {
    private var seekBar: SeekBar? = null
    private var seekTextView: TextView? = null
    /**
     * This is the value shown in the open dialog, and it is written to storage on OK.
     */
    private var currentValue = 0
    /**
     * Records the value at onSetInitialValue, which is used as a fallback when the dialog is
     * cancelled.
     */
    private var initialValue = 0
    private var minValue = DEFAULT_MIN_VALUE // default
    private var maxValue = DEFAULT_MAX_VALUE // default

    // 間隔（刻み）。デフォルトは1
    private var intervalValue = DEFAULT_INTERVAL_VALUE
    private var unitsLeft = ""
    private var unitsRight = ""

    /**
     * SeekBarより取得した値に、単位"左、右"を加える
     *
     * @param value SeekBar.val
     * @return 単位付きのSeekBar.val
     */
    private fun getSeekSummary(value: Int): String {
        // For example, an empty unitsLeft, a unitsRight of "%" and a value of 50 give "50%".
        val seekSummary = StringBuilder(unitsLeft)
        seekSummary.append(value).append(unitsRight)
        return seekSummary.toString()
    }

    /**
     * Reads the persisted value rather than currentValue, so it shows what is saved, or 50 when
     * nothing is saved.
     */
    val currentSeekSummary: String
        get() {
            val seekSummary = StringBuilder(unitsLeft)
            seekSummary.append(getPersistedInt(DEFAULT_VALUE)).append(unitsRight)
            return seekSummary.toString()
        }

    /**
     * 補間値のダイアログ表示
     */
    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)
        // Reloads the saved value each time the dialog opens, which discards a value left over
        // from a cancelled dialog.
        val oldValue: Int = getPersistedInt(currentValue)
        currentValue = oldValue
        seekBar = view.findViewById(AppResourceIds.id.publus_auto_play_interval_seek_bar)
        seekBar?.run {
            // The bar runs from zero and is offset by minValue. With min 10 and max 60, the bar
            // max is 50, and a value of 30 sits at progress 20.
            max = maxValue - minValue
            progress = currentValue - minValue
            setOnSeekBarChangeListener(this@SeekBarDialogPreference)
        }
        seekTextView = view.findViewById(AppResourceIds.id.publus_auto_play_interval_text)
        seekTextView?.run {
            text = getSeekSummary(currentValue)
        }
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        Timber.v("positiveResult=%b", positiveResult)
        if (positiveResult) {
            persistInt(currentValue)
        } else {
            // ダイアログのOKボタン以外が選択されたらprefs.xmlへの値保存はしない
            // プリファレンス再描画時に内部値からpersistedに復元するようにする
            callChangeListener(getPersistedInt(initialValue))
        }
    }

    override fun onGetDefaultValue(ta: TypedArray, index: Int): Any {
        // Returns 50 when the attribute at index holds no integer.
        return ta.getInt(index, DEFAULT_VALUE)
    }

    /**
     * 入力部品の制御
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) { // SEEKの値を参照
        Timber.v("progress=%d, fromUser=%b", progress, fromUser)
        // Converts the bar position back into the preference's range.
        val rawValue = progress + minValue
        var value: Int
        value = when {
            rawValue > maxValue -> {
                maxValue
            }
            rawValue < minValue -> {
                minValue
            }
            else -> {
                // Values that are off the interval are rounded to the nearest multiple. With an
                // interval of 5, 23 gives 4.6, which rounds to 5 and becomes 25, while 22 gives
                // 4.4, which becomes 20.
                if (intervalValue == 1 || rawValue % intervalValue == 0) {
                    rawValue
                } else {
                    val round = (rawValue.toFloat() / intervalValue).roundToInt()
                    round * intervalValue
                }
            }
        }
        // Only a value the listener accepts becomes current. The bar itself keeps its unsnapped
        // position while the text shows the snapped value.
        if (callChangeListener(value)) {
            currentValue = value
            seekTextView?.run {
                text = getSeekSummary(value)
            }
        } else {
            // A rejected value moves the bar back to the last accepted value.
            seekBar.progress = currentValue - minValue
        }
    }

    /**
     * The persisted branch falls back to currentValue, which starts at 0. Otherwise the given
     * default is stored, and a default that is not an Int becomes 0. In both cases initialValue
     * records the result.
     */
    override fun onSetInitialValue(restorePersistedValue: Boolean, defaultValue: Any?) {
        if (restorePersistedValue) {
            val persistedValue = getPersistedInt(currentValue)
            currentValue = persistedValue
        } else {
            // 与えられた初期値を使用
            val value = try {
                defaultValue as Int
            } catch (e: Exception) {
                Timber.e("Invalid default value: $defaultValue")
                0
            }
            persistInt(value)
            currentValue = value
        }
        initialValue = currentValue
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Refreshes the preference display once the user releases the bar.
        notifyChanged()
    }

    companion object {
        private const val DEFAULT_VALUE = 50
        private const val DEFAULT_MIN_VALUE = 0
        private const val DEFAULT_MAX_VALUE = 100
        private const val DEFAULT_INTERVAL_VALUE = 1
    }

    init {
        // Missing min, max and interval attributes fall back to 0, 100 and 1, and missing unit
        // strings become empty.
        dialogLayoutResource = AppResourceIds.layout.publus_seek_bar_dialog_preference
        // Get the custom min attribute from the layout
        val attr = context.obtainStyledAttributes(
            attrs,
            AppResourceIds.styleable.SeekBarDialogPreference,
            0,
            0
        )
        minValue = attr.getInt(AppResourceIds.styleable.SeekBarDialogPreference_min, DEFAULT_MIN_VALUE)
        // Get the custom max attribute from the layout
        maxValue = attr.getInt(AppResourceIds.styleable.SeekBarDialogPreference_max, DEFAULT_MAX_VALUE)
        // Get the custom interval attribute from the layout
        intervalValue = attr.getInt(
            AppResourceIds.styleable.SeekBarDialogPreference_interval,
            DEFAULT_INTERVAL_VALUE
        )
        // Get the custom unitsLeft attribute from the layout
        unitsLeft = attr.getString(AppResourceIds.styleable.SeekBarDialogPreference_unitsLeft).orEmpty()
        // Get the custom unitsRight attribute from the layout
        unitsRight = attr.getString(AppResourceIds.styleable.SeekBarDialogPreference_unitsRight).orEmpty()
        attr.recycle()
    }
}
