/*
 * Provides two-way data binding for a MaterialButton's checked state: setCheckedBinding pushes the
 * bound value into the button, every check change calls the binding's listener, and data binding
 * then reads the new value back through getCheckedBinding.
 */
package com.galratix.app.dmmbooks.util.extension

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.google.android.material.button.MaterialButton

@InverseBindingAdapter(attribute = "binding:setCheckedBinding", event = "binding:setCheckedAttrChangedBinding")
fun MaterialButton.getCheckedBinding(): Boolean {
    return isChecked
}

@BindingAdapter(value = ["setCheckedAttrChangedBinding"])
fun MaterialButton.setCheckedAttrChangedBinding(listener: InverseBindingListener) {
    addOnCheckedChangeListener { _, _ ->
        listener.onChange()
    }
}

@BindingAdapter(value = ["setCheckedBinding"])
fun MaterialButton.setCheckedBinding(checked: Boolean) {
    // Only a differing value is written, so a value that just came from the button is not set on
    // it again.
    if (isChecked != checked) isChecked = checked
}
