/*
 * Timber tree that ignores priority, tag and message, and only forwards an attached throwable to
 * CrashReporter.
 */
package com.galratix.app.dmmbooks

import com.galratix.app.dmmbooks.crashreport.CrashReporter
import timber.log.Timber

class DmmBookTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        t?.let { CrashReporter.recordException(it) }
    }
}
