/*
 * A TextView that waits for the next global layout after each text change. If the text then wraps
 * past maxLines, it replaces the text with an end-ellipsized copy. The width passed to
 * TextUtils.ellipsize is the sum of the widths of the first maxLines laid-out lines, so the cut
 * roughly matches the space those lines hold.
 */
package com.galratix.app.dmmbooks.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.widget.TextViewCompat

@SuppressLint
class MultilineEllipsizeTextView : TextView {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr : Int) : super(context, attrs, defStyleAttr)

    private fun initText() {
        // The listener removes itself before doing any work, so each text change triggers one
        // check rather than a check on every layout.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                setMultilineEllipsize()
            }
        })
    }

    private fun setMultilineEllipsize() {
        val maxLinesSpecified: Int = TextViewCompat.getMaxLines(this)
        val lineCount: Int = getLineCount()
        // TextViewCompat.getMaxLines returns -1 when no line-count limit is set, and in that case
        // the text is left alone.
        if (maxLinesSpecified < lineCount && maxLinesSpecified != -1) {
            var heightUsed = 0f
            // heightUsed adds up line widths from getLineMax. For example, with maxLines 2 and
            // line widths of 200px and 180px, the text is cut to fit 380px.
            for (i in 0 until maxLinesSpecified) {
                heightUsed += getLayout().getLineMax(i)
            }
            val ellipsized: CharSequence = TextUtils.ellipsize(getText(),
                getPaint(),
                heightUsed,
                TextUtils.TruncateAt.END,
                false,
                null)
            // setText fires onTextChanged again, which registers another one-shot check, so the
            // loop stops once the line count no longer exceeds maxLines.
            setText(ellipsized)
        }
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        initText()
    }
}
