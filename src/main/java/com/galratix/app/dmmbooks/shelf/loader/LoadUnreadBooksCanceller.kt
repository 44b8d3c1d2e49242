/*
 * Keeps at most one cancel listener; cancel calls it when one is registered and does nothing
 * otherwise.
 */
package com.galratix.app.dmmbooks.shelf.loader

object LoadUnreadBooksCanceller {
    private var onCancelListener: OnCancelListener? = null

    @JvmStatic
    @Synchronized
    fun cancel() {
        onCancelListener?.onCancel()
    }

    @JvmStatic
    fun resetOnCancelListener() {
        onCancelListener = null
    }

    @JvmStatic
    fun setOnCancelListener(onCancelListener: OnCancelListener) {
        // Replaces any earlier listener, so only the latest one is called.
        this.onCancelListener = onCancelListener
    }

    interface OnCancelListener {
        fun onCancel()
    }
}
