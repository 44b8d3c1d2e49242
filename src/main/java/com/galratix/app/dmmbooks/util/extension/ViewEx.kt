package com.galratix.app.dmmbooks.util.extension

import android.view.View
import androidx.databinding.BindingAdapter
import com.galratix.app.dmmbooks.widget.DropDownMaterialButton

/**
 * DropDownMaterialButton の項目を設定する
 */
@BindingAdapter(value = ["items"])
fun DropDownMaterialButton.items(array: Array<String>) {
    // The whole array is handed over on each binding update.
    setItems(array)
}

/**
 * DropDownMaterialButton のリスナ
 */
@BindingAdapter(value = ["onItemSelected"])
fun DropDownMaterialButton.onItemSelected(listener: DropDownMaterialButton.OnItemSelectedListener) {
    setOnItemSelectedListener(listener)
}

/**
 * DropDownMaterialButton の選択位置を設定する
 */
@BindingAdapter(value = ["selectedItemPosition"])
fun DropDownMaterialButton.selectedItemPosition(position: Int) {
    setSelected(position)
}

/**
 * View を Gone or Visible にする
 */
@BindingAdapter(value = ["visibleOrGone"], requireAll = true)
fun View.setVisibleOrGone(visibleOrGone: Boolean) {
    // GONE also frees the view's layout space, unlike INVISIBLE.
    visibility = if (visibleOrGone) View.VISIBLE else View.GONE
}

/**
 * タッチ操作をブロックする
 */
@BindingAdapter(value = ["blockTouchEvent"], requireAll = true)
fun setBlockTouchEvent(view: View, blockTouchEvent: Boolean) {
    // Returning true consumes every touch. Otherwise the event is passed on to the view's
    // normal handling, which performs the click on release.
    view.setOnTouchListener { _, _ ->
        blockTouchEvent
    }
}
