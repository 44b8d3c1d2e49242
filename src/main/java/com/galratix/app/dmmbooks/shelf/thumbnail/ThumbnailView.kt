/*
 * Shows a shelf thumbnail fitted into the padded content area, optionally outlined with a border
 * and, when isSeries is true, backed by two offset copies drawn as a stack. Setting an image,
 * setting a scale type and size changes all run updateLayout. updateLayout picks a FIT scale type
 * from the aspect ratios, then calls updateDecorator, which computes the image rectangle for the
 * Decorator that onDraw paints around super.onDraw. Pressed and checked states set the color
 * filter from a styled ColorStateList or from a default color supplied by callers.
 */
package com.galratix.app.dmmbooks.shelf.thumbnail

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.galratix.app.dmmbooks.R
import kotlin.jvm.JvmOverloads
import kotlin.math.ceil
import kotlin.math.roundToInt

@Suppress("TooManyFunctions")
class ThumbnailView : AppCompatImageView, Checkable {

    companion object {
        /**
         * Merged into the drawable state while checked, so the press color list and selectors can
         * react to state_checked.
         */
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
        /**
         * Sentinel for no default color filter; passing it to setDefaultColorFilter turns the
         * default back off.
         */
        private const val DEFAULT_COLOR_FILTER_UNSPECIFIED = -1
    }
    private enum class FitModeWithVerticalMargin(val value: Int) {
        FIT_START(0),
        FIT_CENTER(1),
        FIT_END(2);

        companion object {
            fun toEnum(value: Int): FitModeWithVerticalMargin {
                values().forEach {
                    if (value == it.value) {
                        return it
                    }
                }
                return FIT_START
            }
        }
    }

    private var decorator: Decorator? = null

    private var checked = false

    /**
     * Border stroke width in pixels; when it and stackDistance are both 0, no Decorator is built.
     */
    private var frameWidth: Int

    var isSeries = false

    /**
     * Pixel offset between the image and each stacked copy drawn for series; the copies sit at one
     * and two times this distance down and to the right.
     */
    private var stackDistance: Int

    // 縦方向に余白があるときの、縦で固定して横サイズをあわせる時の表示位置を指定する
    private var fitModeWithVerticalMargin: FitModeWithVerticalMargin

    /**
     * Returns 0 before layout rather than a negative value made of padding alone.
     */
    private val contentHeight: Int
        get() {
            val h = height
            return if (h == 0) {
                0
            } else {
                h - paddingTop - paddingBottom
            }
        }

    @Suppress("MemberVisibilityCanBePrivate")
    val contentWidth: Int
        get() {
            val w = width
            return if (w == 0) {
                0
            } else {
                w - paddingLeft - paddingRight
            }
        }

    private val colorStateList: ColorStateList?

    private var defaultColorFilter = 0

    constructor(context: Context) : super(context) {
        frameWidth = 0
        stackDistance = 0
        fitModeWithVerticalMargin = FitModeWithVerticalMargin.FIT_START
        colorStateList = null
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ThumbnailView, defStyleAttr, 0)
        val frameWidth = a.getDimension(R.styleable.ThumbnailView_frameWidth, 0f).toInt()
        val stackDistance = a.getDimension(R.styleable.ThumbnailView_stackDistance, 0f).toInt()
        require(frameWidth >= 0) { "frameWidth=$frameWidth" }
        require(stackDistance >= 0) { "stackDistance=$stackDistance" }
        this.frameWidth = frameWidth
        this.stackDistance = stackDistance

        fitModeWithVerticalMargin = FitModeWithVerticalMargin.toEnum(
            a.getInt(
                R.styleable.ThumbnailView_fitModeWithVerticalMargin,
                FitModeWithVerticalMargin.FIT_START.value
            )
        )

        // Without pressColorFilter the list stays null, and drawableStateChanged falls back to
        // color 0 unless a default filter applies.
        colorStateList = if (a.getBoolean(R.styleable.ThumbnailView_pressColorFilter, false)) {
            val colorStateListId = a.getResourceId(R.styleable.ThumbnailView_pressColorFilterSrc, 0)
            ContextCompat.getColorStateList(context, colorStateListId)
        } else {
            null
        }
        defaultColorFilter = DEFAULT_COLOR_FILTER_UNSPECIFIED
        a.recycle()
    }

    // 画像の表示領域に合わせて枠と重なりの描画位置を計算する
    private fun updateDecorator() {
        // Fits the drawable inside the content area at its own aspect ratio by using the smaller
        // of the two axis scales, then places that rectangle according to the scale type.
        val drawable = drawable
        val decorator = if (drawable != null && (frameWidth > 0 || stackDistance > 0)) {
            val x = paddingLeft
            val y = paddingTop
            val currentContentWidth = contentWidth.toFloat()
            val currentContentHeight = contentHeight.toFloat()
            val scaleX = currentContentWidth / drawable.intrinsicWidth
            val scaleY = currentContentHeight / drawable.intrinsicHeight
            val scale: Float
            val width: Float
            val height: Float
            // Example: a 300x400 content area and a 150x300 image give scaleX 2 and scaleY 1.33.
            // The smaller scale wins, so the image is 200x400, left is 50 plus paddingLeft and
            // right is left plus 200.
            if (scaleX <= scaleY) {
                scale = scaleX
                width = scale * drawable.intrinsicWidth
                height = scale * drawable.intrinsicHeight
            } else {
                scale = scaleY
                width = scale * drawable.intrinsicWidth
                height = scale * drawable.intrinsicHeight
            }
            val left = ((currentContentWidth - width) / 2).roundToInt() + x
            val right = ceil((left + width).toDouble()).toInt()
            val top: Int
            val bottom: Int
            when {
                // Only CENTER_INSIDE and the three FIT types reach here, because updateLayout
                // replaces any other scale type with a FIT type whenever a drawable is set.
                scaleType == ImageView.ScaleType.CENTER_INSIDE -> {
                    val offset = (currentContentHeight - height) / 2
                    top = offset.toInt() + y
                    bottom = ceil((offset + height).toDouble()).toInt() + y
                }
                scaleType == ImageView.ScaleType.FIT_START -> {
                    top = y
                    val h: Float = height
                    bottom = ceil((top + h).toDouble()).toInt()
                }
                scaleType == ImageView.ScaleType.FIT_CENTER -> {
                    top = y + ((currentContentHeight - height) / 2).toInt()
                    val h: Float = height
                    bottom = ceil((top + h).toDouble()).toInt()
                }
                scaleType == ImageView.ScaleType.FIT_END -> {
                    // Aligns the image bottom with the bottom padding edge, measured from the full
                    // view height.
                    top = (this.height - height - paddingBottom).toInt()
                    val h: Float = height
                    bottom = ceil((top + h).toDouble()).toInt()
                }
                else -> throw IllegalStateException()
            }
            Decorator(left, top, right, bottom, frameWidth, stackDistance)
        } else {
            null
        }
        // Decorator does not override equals, so this compares references: any newly built
        // Decorator triggers invalidate, and only a change from null to null skips it.
        if (this.decorator != decorator) {
            this.decorator = decorator
            invalidate()
        }
    }

    private fun updateLayout() {
        val drawable = drawable
        // CENTER_INSIDE is kept as the caller set it; any other type is replaced by one of the FIT
        // types below.
        if (drawable != null && scaleType != ImageView.ScaleType.CENTER_INSIDE) {
            val currentContentWidth = contentWidth
            val currentContentHeight = contentHeight
            // True when the content area is relatively taller than the image, which leaves
            // vertical margin. A 300x500 area (1.67) with a 200x300 image (1.5) uses
            // fitModeWithVerticalMargin; otherwise FIT_CENTER is used. Before layout both sizes
            // are 0, 0/0 is NaN, the test is false and FIT_CENTER is chosen.
            if ((currentContentHeight.toFloat() / currentContentWidth) > (drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth)) {
                when (fitModeWithVerticalMargin) {
                    // super.setScaleType is called so that this class's override does not run
                    // updateLayout again.
                    FitModeWithVerticalMargin.FIT_START -> super.setScaleType(ImageView.ScaleType.FIT_START)
                    FitModeWithVerticalMargin.FIT_CENTER -> super.setScaleType(ImageView.ScaleType.FIT_CENTER)
                    FitModeWithVerticalMargin.FIT_END -> super.setScaleType(ImageView.ScaleType.FIT_END)
                }
            } else {
                super.setScaleType(ImageView.ScaleType.FIT_CENTER)
            }
        }
        updateDecorator()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // The default filter applies only when one is set and the view is neither pressed nor
        // checked. Otherwise the color comes from colorStateList for the current drawable state,
        // or is 0 when no list was configured.
        if (defaultColorFilter != DEFAULT_COLOR_FILTER_UNSPECIFIED &&
            !isPressed && !checked
        ) {
            setColorFilter(defaultColorFilter)
        } else {
            val colorStateList = colorStateList
            if (colorStateList != null) {
                val color = colorStateList.getColorForState(drawableState, 0)
                setColorFilter(color)
            } else {
                setColorFilter(0)
            }
        }
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so that state_checked can be merged in.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun onDraw(canvas: Canvas) {
        // The stack copies are drawn first so the image covers them, and the frame is drawn last
        // so it sits on top of the image edges.
        decorator?.also {
            if (isSeries) {
                it.drawStack(canvas)
            }
            super.onDraw(canvas)
            it.drawFrame(canvas)
        } ?: super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateLayout()
    }

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            // Rebuilding the drawable state runs onCreateDrawableState and drawableStateChanged,
            // which updates the color filter for the new checked value.
            refreshDrawableState()
        }
    }

    fun setDefaultColorFilter(colorFilter: Int) {
        defaultColorFilter = colorFilter
        drawableStateChanged()
    }

    override fun setImageBitmap(bm: Bitmap) {
        super.setImageBitmap(bm)
        updateLayout()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateLayout()
    }

    override fun setScaleType(scaleType: ImageView.ScaleType) {
        // When a drawable is set, updateLayout may replace the requested type with a FIT type
        // unless it is CENTER_INSIDE.
        super.setScaleType(scaleType)
        updateLayout()
    }

    override fun toggle() {
        checked = !checked
    }

    /**
     * Holds the fitted image rectangle in view coordinates and one Paint that is reused for both
     * filling and stroking.
     */
    private class Decorator(
        x1: Int,
        y1: Int,
        x2: Int,
        y2: Int,
        strokeWidth: Int,
        private val stackDistance: Int
    ) {

        companion object {
            private const val STACK_SIZE = 2
            private val FILL_COLOR = intArrayOf(0xfff0f0f0.toInt(), 0xffe6e6e6.toInt())
            private const val STROKE_COLOR = 0xff8a888c.toInt()
        }

        private val rect: RectF = RectF(x1.toFloat(), y1.toFloat(), x2.toFloat(), y2.toFloat())

        private val paint: Paint = Paint().apply {
            this.strokeWidth = strokeWidth.toFloat()
        }

        fun drawFrame(canvas: Canvas) {
            paint.style = Paint.Style.STROKE
            paint.color = STROKE_COLOR
            canvas.drawRect(rect, paint)
        }

        fun drawStack(canvas: Canvas) {
            // Draws the farther copy first so the nearer one overlaps it. With stackDistance 4 the
            // offsets are 8 then 4, filled with FILL_COLOR[1] then FILL_COLOR[0], and each copy is
            // outlined after it is filled.
            for (i in STACK_SIZE downTo 1) {
                val distance = stackDistance * i
                val leftX = rect.left + distance
                val topY = rect.top + distance
                val rightX = rect.right + distance
                val bottomY = rect.bottom + distance
                paint.style = Paint.Style.FILL
                paint.color = FILL_COLOR[i - 1]
                canvas.drawRect(leftX, topY, rightX, bottomY, paint)
                paint.style = Paint.Style.STROKE
                paint.color = STROKE_COLOR
                canvas.drawRect(leftX, topY, rightX, bottomY, paint)
            }
        }
    }
}
