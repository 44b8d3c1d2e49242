/*
 * Builds the scrolling message view for dialogs from one layout: a first text that is always shown
 * and a second text that becomes visible only when it is given, each colored from a color
 * resource. The two shorter overloads fill in the default text colors from AppUtil and pass
 * everything to the full version, which does all the inflating.
 */
package com.galratix.app.dmmbooks.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.galratix.app.dmmbooks.AppResourceIds

object DialogUtil {
    @JvmStatic
    @JvmOverloads
    fun createDialogScrollMessage(
        context: Context,
        message1: CharSequence,
        secondMessage: CharSequence? = null
    ): View {
        return createDialogScrollMessage(
            context,
            message1,
            AppUtil.getDefaultTextColor(context),
            secondMessage,
            AppUtil.getDefaultVariantTextColor(context)
        )
    }

    @JvmStatic
    fun createDialogScrollMessage(
        context: Context,
        message1: CharSequence,
        secondMessage: CharSequence?,
        @ColorRes secondColor: Int
    ): View {
        return createDialogScrollMessage(
            context,
            message1,
            AppUtil.getDefaultTextColor(context),
            secondMessage,
            secondColor
        )
    }

    @SuppressLint("InflateParams")
    @JvmOverloads
    fun createDialogScrollMessage(
        context: Context,
        message1: CharSequence,
        @ColorRes color: Int,
        secondMessage: CharSequence? = null,
        @ColorRes secondColor: Int = AppUtil.getDefaultVariantTextColor(context)
    ): View {
        // The view is inflated with no parent, so any layout params on the XML root are not
        // applied and are set by hand below.
        val view = LayoutInflater
            .from(context)
            .inflate(AppResourceIds.layout.dialog_scroll_message, null, false)
        // A height of 0 with weight 1 makes the view take the remaining height when it is placed
        // in a vertical LinearLayout.
        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            0,
            1.0f
        )
        val text1: TextView = view.findViewById(AppResourceIds.id.dialog_scroll_message_text1)
        text1.text = message1
        text1.setTextColor(ContextCompat.getColor(context, color))
        // When secondMessage is null, the second text keeps the visibility set in the layout and
        // secondColor is not used.
        secondMessage?.let {
            val text2: TextView = view.findViewById(AppResourceIds.id.dialog_scroll_message_text2)
            text2.visibility = View.VISIBLE
            text2.text = it
            text2.setTextColor(ContextCompat.getColor(context, secondColor))
        }
        return view
    }
}
