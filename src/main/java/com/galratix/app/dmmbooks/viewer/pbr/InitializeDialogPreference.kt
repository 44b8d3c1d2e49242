/*
 * A dialog preference that, when the user confirms, removes a fixed list of keys from
 * SharedPreferences and then notifies a listener. The key list comes from the string-array
 * resource named by the initializeKeyList XML attribute.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.content.Context
import android.content.SharedPreferences
import android.preference.DialogPreference
import android.preference.PreferenceManager
import android.util.AttributeSet
import com.galratix.app.dmmbooks.R

class InitializeDialogPreference(context: Context, attrs: AttributeSet?) : DialogPreference(context, attrs) {
  private var initializeKeyList: Array<String> = arrayOf()
  var preferenceName: String? = null
  var onInitializedListener: OnInitializedListener? = null

  init {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.InitializeDialogPreference, 0, 0)
    // getResourceId returns 0 when the attribute is not set.
    val resId = typedArray.getResourceId(R.styleable.InitializeDialogPreference_initializeKeyList, 0)
    initializeKeyList = context.resources.getStringArray(resId)
    typedArray.recycle()
  }

  override fun onDialogClosed(positiveResult: Boolean) {
    // Keys are removed only when the positive button was pressed and the change listener accepts
    // it. A set preferenceName selects that private preferences file, otherwise the default
    // preferences are used, and apply() writes in the background.
    if (positiveResult && callChangeListener(positiveResult)) {
      val editor: SharedPreferences.Editor = preferenceName?.let {
        context.getSharedPreferences(it, Context.MODE_PRIVATE).edit()
      } ?: PreferenceManager.getDefaultSharedPreferences(context).edit()

      initializeKeyList.forEach { editor.remove(it) }
      editor.apply()

      onInitializedListener?.onInitialized()
    }
  }

  /**
   * 初期化イベントのリスナ
   */
  interface OnInitializedListener {
    fun onInitialized()
  }
}
