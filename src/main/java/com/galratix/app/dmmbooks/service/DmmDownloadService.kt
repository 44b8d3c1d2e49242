/*
 * Started-only service that logs each start and returns START_STICKY so the system may restart it;
 * onBind returns null.
 */
package com.galratix.app.dmmbooks.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import timber.log.Timber

class DmmDownloadService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("SERVICE START")

        return START_STICKY
    }
}
