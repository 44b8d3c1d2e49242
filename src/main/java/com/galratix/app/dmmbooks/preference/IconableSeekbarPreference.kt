/*
 * Shows a preference row with a seek bar between two optional icons, and stores the chosen whole
 * number as the preference's persisted int. The range, step size and icon resources come from XML
 * attributes read once in the constructor. Each bind converts the stored value into the seek bar's
 * zero-based progress with toProgress, and the release of a drag converts progress back with
 * toValue. onSetInitialValue loads or defaults the value, and it is persisted again only when the
 * user lets go of the thumb.
 */
package com.galratix.app.dmmbooks.preference

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.annotation.DrawableRes
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.galratix.app.dmmbooks.R

private const val INITIAL_STEP_SIZE = 1
/**
 * This value means no icon attribute was given, and binding hides the matching ImageView while it
 * stays in place.
 */
private const val INITIAL_RESOURCE_VALUE = -1
private const val INITIAL_VALUE_FROM = 0
private const val INITIAL_VALUE_TO = 100
private const val INITIAL_VALUE = 50

class IconableSeekbarPreference
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = androidx.preference.R.attr.preferenceStyle,
  defStyleRes: Int = 0,
) : Preference(context, attrs, defStyleAttr, defStyleRes) {
  private lateinit var seekbar: SeekBar
  private lateinit var imageViewFrom: ImageView
  private lateinit var imageViewTo: ImageView

  private var value = INITIAL_VALUE
  private var valueTo = INITIAL_VALUE_TO
  private var valueFrom = INITIAL_VALUE_FROM
  private var stepSize = INITIAL_STEP_SIZE

  @DrawableRes
  private var imageFrom = INITIAL_RESOURCE_VALUE

  @DrawableRes
  private var imageTo = INITIAL_RESOURCE_VALUE

  init {
    layoutResource = R.layout.publus_iconable_seekbar_preference
    context
      .obtainStyledAttributes(
        attrs,
        R.styleable.IconableSeekBarPreference,
        defStyleAttr,
        0,
      ).apply {
        valueFrom = getInt(R.styleable.IconableSeekBarPreference_valueFrom, valueFrom)
        valueTo = getInt(R.styleable.IconableSeekBarPreference_valueTo, valueTo)
        stepSize = getInt(R.styleable.IconableSeekBarPreference_stepSize, stepSize)
        imageFrom = getResourceId(R.styleable.IconableSeekBarPreference_imageFrom, imageFrom)
        imageTo = getResourceId(R.styleable.IconableSeekBarPreference_imageTo, imageTo)
        recycle()
      }
  }

  // Maps a stored value onto steps counted from valueFrom, and integer division drops any
  // remainder; with valueFrom 0 and stepSize 5, a value of 50 gives progress 10.
  private fun toProgress(sliderValue: Int): Int = (sliderValue - valueFrom) / stepSize

  // This reverses toProgress: progress 7 with stepSize 5 and valueFrom 10 gives 45.
  private fun toValue(progress: Int): Int = (progress * stepSize) + valueFrom

  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    super.onBindViewHolder(holder)
    seekbar = holder.itemView.findViewById(R.id.seekbar)
    imageViewFrom = holder.itemView.findViewById(R.id.imageFrom)
    imageViewTo = holder.itemView.findViewById(R.id.imageTo)
    // The seek bar runs from 0 up to the number of steps, so the defaults of 0 to 100 with step 1
    // give a maximum of 100.
    seekbar.max = (valueTo - valueFrom) / stepSize
    seekbar.progress = toProgress(value)
    seekbar.setOnSeekBarChangeListener(
      object : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seek: SeekBar?): Unit = Unit

        override fun onProgressChanged(
          seek: SeekBar?,
          progress: Int,
          fromUser: Boolean,
        ): Unit = Unit

        // Saving here rather than in onProgressChanged writes one value per drag instead of one
        // per movement.
        override fun onStopTrackingTouch(seek: SeekBar?) {
          seek?.let {
            value = toValue(it.progress)
            persistInt(value)
          }
        }
      },
    )
    if (imageFrom == INITIAL_RESOURCE_VALUE) {
      imageViewFrom.visibility = View.GONE
    } else {
      imageViewFrom.setImageResource(imageFrom)
    }
    if (imageTo == INITIAL_RESOURCE_VALUE) {
      imageViewTo.visibility = View.GONE
    } else {
      imageViewTo.setImageResource(imageTo)
    }
  }

  override fun onGetDefaultValue(
    typedArray: TypedArray,
    index: Int,
  ): Any = typedArray.getInt(index, INITIAL_VALUE)

  override fun onSetInitialValue(defaultValue: Any?) {
    // The XML default is used only when it arrives as an Int, and writing the result straight back
    // ensures the key is stored even on first use.
    value = if (defaultValue is Int) getPersistedInt(defaultValue) else getPersistedInt(INITIAL_VALUE)
    persistInt(value)
  }
}
