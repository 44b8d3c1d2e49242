/*
 * Turns storage mount broadcasts into a single callback. createIntentFilter builds the matching
 * filter to register this receiver with.
 */
package com.galratix.app.dmmbooks.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Tells its listener when external storage is mounted, removed or ejected.
 */
class SdCardMountReceiver(private val listener: SdCardMountedListener) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // All five actions lead to the same call with no details, so the listener has to re-check
        // storage state itself. Any other action is ignored.
        when (intent.action) {
            Intent.ACTION_MEDIA_MOUNTED,
            Intent.ACTION_MEDIA_UNMOUNTED,
            Intent.ACTION_MEDIA_REMOVED,
            Intent.ACTION_MEDIA_EJECT,
            Intent.ACTION_MEDIA_BAD_REMOVAL -> listener.onMountedChanged()
        }
    }

    companion object {
        @JvmStatic
        fun createIntentFilter(): IntentFilter = IntentFilter().apply {
            // These actions must stay the same as the when branches; otherwise an action is either
            // never received or received and dropped.
            addAction(Intent.ACTION_MEDIA_MOUNTED)
            addAction(Intent.ACTION_MEDIA_UNMOUNTED)
            addAction(Intent.ACTION_MEDIA_REMOVED)
            addAction(Intent.ACTION_MEDIA_EJECT)
            addAction(Intent.ACTION_MEDIA_BAD_REMOVAL)
            // Media broadcasts carry a file: URI and are only delivered to filters with this scheme.
            addDataScheme("file")
        }
    }
}
