/*
 * A one-shot layout listener that pads the view by the status bar insets after its first layout.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.WindowInsetsCompat

internal class StatusBarPaddingListener(
  private val view: View,
  private val insets: WindowInsetsCompat
) : ViewTreeObserver.OnGlobalLayoutListener {
  override fun onGlobalLayout() {
    // Removed first, so the padding is applied only once.
    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    val statusBarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars())
    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    // The cast requires MarginLayoutParams. The top margin already moves the view down, so only
    // the rest becomes padding: a 63 px inset with a 20 px margin gives 43 px.
    view.setPadding(
      statusBarInset.left,
      statusBarInset.top - params.topMargin,
      statusBarInset.right,
      statusBarInset.bottom
    )
  }
}
