/*
 * Answers whether the device is currently online.
 */
package com.galratix.app.dmmbooks.infra.network

import android.content.Context
import com.galratix.app.dmmbooks.util.NetworkUtil

/**
 * 通信状態を調べる (ViewModel などへ注入しやすい形で [NetworkUtil] を包む)
 */
class NetworkHelper(context: Context) {
    /**
     * Only the application context is kept, so this helper never holds on to an Activity.
     */
    private val context: Context = context.applicationContext

    fun isOnline(): Boolean = NetworkUtil.isOnline(context)
}
