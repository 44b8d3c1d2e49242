/*
 * A custom view that takes a four-digit numeric passcode from key events and draws one slot per
 * digit: masked for digits already entered, blank for the rest. Touches, clicks and gaining focus
 * all bring up the soft keyboard. Key-down events pass through onKey to processKeyInput, which
 * edits a StringBuffer, tells the listener and redraws. The listener gets onPasscodeDone when the
 * fourth digit arrives and onPasscodeUpdate for every other change. reset clears the digits
 * without notifying.
 */
package com.galratix.app.dmmbooks.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.util.AppUtil

class PasscodeEditText : View, View.OnKeyListener {

    private var blankDrawable: Drawable? = null
    private var maskDrawable: Drawable? = null
    /**
     * Holds one character per entered digit. processKeyInput keeps its length between 0 and
     * PASSCODE_LENGTH.
     */
    private lateinit var inputtedText: StringBuffer
    private var passcodeListener: PasscodeListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    interface PasscodeListener {
        fun onPasscodeDone(passcodeEditText: PasscodeEditText, passcode: String)
        fun onPasscodeUpdate(passcodeEditText: PasscodeEditText, passcode: String)
    }

    @SuppressLint private fun init() {
        blankDrawable = ContextCompat.getDrawable(context, R.drawable.passcode_blank)
        blankDrawable?.let {
            // Only the blank slot is tinted, with the outline color of the dark or light theme.
            // The mask drawable keeps its own colors.
            val colorId = if (AppUtil.isDarkMode(context)) R.color.md_theme_dark_outline
            else R.color.md_theme_light_outline
            it.setTint(ContextCompat.getColor(context, colorId))
        }
        maskDrawable = ContextCompat.getDrawable(context, R.drawable.passcode_mask)
        inputtedText = StringBuffer()
        isFocusable = true
        isFocusableInTouchMode = true
        isClickable = true
        setOnKeyListener(this)
        // Focus is requested at construction, so onFocusChanged can bring up the keyboard as soon
        // as the view gets focus.
        requestFocus()
    }

    override fun onCheckIsTextEditor(): Boolean = true

    /**
     * The EditorInfo asks for a number keypad without full-screen extract UI. Returning null gives
     * no InputConnection, so input is handled only through the key listener.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_NONE
        return null
    }

    private fun inputUpdated() {
        passcodeListener?.run {
            // For example, the third digit sends onPasscodeUpdate with "123", and the fourth sends
            // onPasscodeDone with "1234". Deleting back to three digits sends an update again.
            if (inputtedText.length == PASSCODE_LENGTH) {
                onPasscodeDone(this@PasscodeEditText, inputtedText.toString())
            } else {
                onPasscodeUpdate(this@PasscodeEditText, inputtedText.toString())
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        val input = inputtedText.length
        maskDrawable?.run {
            // Each slot is a square 1.5 times the mask's intrinsic width, even for blank slots.
            // With a 20px mask and a 200px-wide view, itemSize is 30, paddingX is (200 - 120) / 2
            // = 40, and slot 2 starts at x = 100. Nothing is drawn if the mask drawable is
            // missing.
            val itemSize = (intrinsicWidth * 1.5).toInt()
            val paddingX = (width - itemSize * PASSCODE_LENGTH) / 2
            val offsetY = (height - itemSize) / 2
            for (i in 0 until PASSCODE_LENGTH) {
                val drawable = if (i < input) maskDrawable else blankDrawable
                drawable?.run {
                    val w = intrinsicWidth
                    val h = intrinsicHeight
                    // Each drawable is centered inside its slot both horizontally and vertically,
                    // using its own intrinsic size.
                    val offsetX = (itemSize - w) / 2
                    val slotX = paddingX + i * itemSize
                    val left = slotX + offsetX
                    val top = offsetY + (itemSize - h) / 2
                    setBounds(left, top, left + w, top + h)
                    draw(canvas)
                }
            }
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            // The keyboard request is posted to the main looper and runs 100 ms after focus is
            // gained.
            Handler(Looper.getMainLooper()).postDelayed({ showSoftInput() }, 100)
        }
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Key-up events and auto-repeats are ignored, so holding a key adds only one digit.
        return if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
            processKeyInput(keyCode, event)
        } else {
            false
        }
    }

    /**
     * Every ACTION_UP is treated as a click and consumed. Other touch actions go to the default
     * View handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            performClick()
            return true
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        showSoftInput()
        return super.performClick()
    }

    private fun processKeyInput(keyCode: Int, keyEvent: KeyEvent): Boolean {
        var isConsumed = false
        val size = inputtedText.length
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Delete on an empty passcode is not consumed and does not notify the listener.
            if (size > 0) {
                isConsumed = true
                inputtedText.deleteCharAt(size - 1)
                inputUpdated()
            }
        } else {
            when (val keyValue = keyEvent.unicodeChar) {
                in '0'.code..'9'.code -> {
                    // A fifth digit is refused and returns false, so the passcode never grows past
                    // four.
                    if (size < PASSCODE_LENGTH) {
                        isConsumed = true
                        inputtedText.append(keyValue - '0'.code)
                        inputUpdated()
                    }
                }
            }
        }
        // The view redraws only when a key actually changed the passcode.
        if (isConsumed) {
            invalidate()
        }
        return isConsumed
    }

    fun reset() {
        // Only the digits are cleared and the view redrawn. No listener callback is fired.
        inputtedText.setLength(0)
        invalidate()
    }

    fun setListener(listener: PasscodeListener?) {
        passcodeListener = listener
    }

    private fun showSoftInput() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, 0)
    }

    companion object {
        private const val PASSCODE_LENGTH = 4
    }
}
