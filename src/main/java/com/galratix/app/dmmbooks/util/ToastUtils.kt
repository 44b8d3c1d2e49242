/*
 * Shows toasts from any thread by posting them to the main looper, using an application Context
 * that init must set beforehand.
 */
package com.galratix.app.dmmbooks.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes

class ToastUtils {

    companion object {

        @SuppressLint("StaticFieldLeak")
        private var context: Context? = null

        private val handler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun init(context: Context) {
            // Keeping the application Context rather than the caller's avoids holding an Activity
            // in this static field.
            ToastUtils.context = context.applicationContext
        }

        /**
         * トーストを表示する
         */
        @JvmStatic
        @JvmOverloads
        fun show(@StringRes resId: Int, isLong: Boolean = false) {
            val duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            // Posting to the main Handler lets background threads call show; the toast then
            // appears asynchronously, after the current main-thread work.
            handler.post {
                Toast.makeText(context, resId, duration).show()
            }
        }

        /**
         * トーストを表示する
         */
        @JvmStatic
        @JvmOverloads
        fun show(text: CharSequence, isLong: Boolean = false) {
            val duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            handler.post {
                Toast.makeText(context, text, duration).show()
            }
        }
    }
}
