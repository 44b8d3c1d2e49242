/*
 * Shows a row of image buttons as a preference's widget and persists the string value of whichever
 * button was tapped. The constructor loads the string values, plus a parallel array of drawables,
 * from resources named in XML. Each bind rebuilds one button per value, tags it with that value
 * and marks the stored one as selected. A click persists the tapped tag, updates the selection and
 * calls notifyChanged so the row is bound again.
 */
package com.galratix.app.dmmbooks.preference

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.galratix.app.dmmbooks.R

class ImageButtonPreference(
  context: Context,
  attrs: AttributeSet?,
) : Preference(context, attrs),
  View.OnClickListener {
  private lateinit var buttons: Array<ImageButton?>
  private var buttonsCount = 0
  private var defaultValue: String? = null
  private lateinit var entryValues: Array<String>
  /**
   * This array stays open for the preference's lifetime because every bind reads drawables from it
   * by index, and it needs at least as many items as entryValues.
   */
  private lateinit var drawableButtons: TypedArray

  init {
    initPreference(context, attrs)
  }

  private fun initPreference(
    context: Context,
    attrs: AttributeSet?,
  ) {
    widgetLayoutResource = R.layout.imagebutton_preference
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageButtonPreference, 0, 0)
    entryValues =
      context.resources.getStringArray(typedArray.getResourceId(R.styleable.ImageButtonPreference_preEntryValues, 0))
    buttonsCount = entryValues.size
    drawableButtons =
      context.resources.obtainTypedArray(
        typedArray.getResourceId(R.styleable.ImageButtonPreference_buttonImageArray, 0),
      )
    typedArray.recycle()
  }

  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    super.onBindViewHolder(holder)
    val currentValue = getPersistedString(defaultValue)
    val root = holder.itemView.findViewById<LinearLayout>(R.id.image_button_layout)
    // Clears the buttons from an earlier bind of this view so that rebinding does not add
    // duplicates.
    root.removeAllViews()
    buttons = arrayOfNulls(buttonsCount)
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    for (i in 0 until buttonsCount) {
      val view = inflater.inflate(R.layout.imagebutton_pref_button, root, false) as ImageButton
      buttons[i] = view
      view.setImageDrawable(drawableButtons.getDrawable(i))
      view.tag = entryValues[i]
      if (entryValues[i] == currentValue) view.isSelected = true
      view.setOnClickListener(this)
      root.addView(view)
    }
  }

  override fun onClick(v: View) {
    for (i in 0 until buttonsCount) {
      // Buttons are matched by tag, so two equal entry values would both become selected.
      if (buttons[i]?.tag == v.tag) {
        persistString(v.tag as String)
        buttons[i]?.isSelected = true
      } else {
        buttons[i]?.isSelected = false
      }
    }
    notifyChanged()
  }

  override fun onGetDefaultValue(
    ta: TypedArray,
    index: Int,
  ): Any? {
    // Kept so onBindViewHolder can fall back to the XML default when nothing is persisted yet; it
    // stays null when no default is declared.
    defaultValue = ta.getString(index)
    return ta.getString(index)
  }
}
