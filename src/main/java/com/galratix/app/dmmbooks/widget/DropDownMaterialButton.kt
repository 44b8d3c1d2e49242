/*
 * A checkable Material button that opens a ListPopupWindow of strings anchored to itself. A click
 * checks the button and shows the popup, and the popup's dismiss listener unchecks it, so the
 * checked state follows whether the popup is open. The anchor, the listeners and the adapter are
 * installed only by setItems. Picking a row reports its position and closes the popup. The button
 * text and the highlighted row change only through setSelected and setItems.
 */
package com.galratix.app.dmmbooks.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import com.galratix.app.dmmbooks.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors

class DropDownMaterialButton(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialButton(context, attrs) {

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }

    private var items: Array<String> = emptyArray()
    private var listener: OnItemSelectedListener? = null
    private val listPopupWindow: ListPopupWindow
    /**
     * -1 means no selection, so getOrNull returns null and the popup width falls back to
     * WRAP_CONTENT.
     */
    private var selectedPosition = -1

    init {
        // One popup instance lives as long as the button, and each setItems call reconfigures it
        // with a new adapter.
        listPopupWindow = ListPopupWindow(context, null, 0, R.style.Widget_Material3_PopupMenu_ListPopupWindow)

        isCheckable = true
        setOnClickListener { view ->
            isChecked = true
            val width = when {
                // With no valid selection the popup wraps its content. The free-sort entry gets
                // a fixed 112dp width, for example 336px at density 3.
                items.getOrNull(selectedPosition) == context.getString(R.string.bookshelf_sort_free) -> {
                    val width = 112
                    val displayMetrics: DisplayMetrics = context.resources.displayMetrics
                    (width * displayMetrics.density).toInt()
                }
                else -> {
                    ListPopupWindow.WRAP_CONTENT
                }
            }
            listPopupWindow.width = width
            listPopupWindow.show()
        }
    }

    private fun setupPopupWindow() {
        listPopupWindow.isModal = true
        listPopupWindow.anchorView = this
        listPopupWindow.setOnDismissListener {
            isChecked = false
        }
        // The listener is called before the popup is dismissed, and the tapped position is not
        // stored here, so the caller has to call setSelected to move the highlight and the text.
        listPopupWindow.setOnItemClickListener { _, _, position, _ ->
            listener?.onItemSelected(position)
            listPopupWindow.dismiss()
        }
        // The adapter keeps the array it is given here, so a later setItems builds a new adapter.
        // getView reads selectedPosition at bind time.
        listPopupWindow.setAdapter(object : ArrayAdapter<String?>(context, R.layout.view_drop_down_item, items) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                view.setBackgroundColor(
                    if (position == selectedPosition) {
                        MaterialColors.getColor(
                            view.context,
                            R.attr.colorSurfaceContainerHighest,
                            null
                        )
                    } else {
                        Color.TRANSPARENT
                    }
                )
                return view
            }
        })
    }

    /**
     * If the popup is open when the configuration changes, postShow is called on it again. A null
     * configuration skips this.
     */
    override fun onConfigurationChanged(configuration: Configuration?) {
        super.onConfigurationChanged(configuration)
        val orientation = configuration?.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE
            || orientation == Configuration.ORIENTATION_PORTRAIT
            || orientation == Configuration.ORIENTATION_UNDEFINED
        ) {
            if (listPopupWindow.isShowing) {
                listPopupWindow.postShow()
            }
        }
    }

    fun setItems(array: Array<String>) {
        this.items = array
        setupPopupWindow()
        // A selection made earlier must still be a valid index into the new array, because it is
        // used directly to set the text.
        if (selectedPosition != -1 && this.items.isNotEmpty()) {
            text = this.items[selectedPosition]
        }
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    /**
     * Calling this before setItems only stores the index. For example, setSelected(2) followed by
     * setItems(arrayOf("a", "b", "c")) sets the text to "c".
     */
    fun setSelected(position: Int) {
        selectedPosition = position
        if (items.isNotEmpty()) {
            text = items[position]
        }
    }
}
