/*
 * Single no-argument callback, so implementers must re-read any state they need themselves.
 */
package com.galratix.app.dmmbooks.receiver

interface SdCardMountedListener {
    fun onMountedChanged()
}
