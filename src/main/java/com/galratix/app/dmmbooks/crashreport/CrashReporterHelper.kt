/*
 * Holds the application context rather than the one passed in, so keeping this object does not
 * keep an activity alive.
 */
package com.galratix.app.dmmbooks.crashreport

import android.content.Context

/**
 * [CrashReporter] へ端末の状態を伝える (context を持ち回らずに呼べる形)
 */
class CrashReporterHelper(context: Context) {
    private val context: Context = context.applicationContext

    fun noticeStorageLocation() {
        CrashReporter.noticeStorageLocation(context)
    }
}
