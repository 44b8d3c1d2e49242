/*
 * Sorts the active network into one of four status strings and answers online, Wi-Fi and mobile
 * questions from that status. Each public call asks ConnectivityManager afresh and caches nothing.
 * Connection types are grouped: all mobile APN types and WiMAX count as 3G, Wi-Fi stands alone,
 * and any other connected type counts as other.
 */
package com.galratix.app.dmmbooks.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import kotlin.jvm.JvmStatic

object NetworkUtil {
    // ネットワークステータス定数
    private const val NETWORK_REACHABLE_3G = "NetworkReachable3G"
    private const val NETWORK_REACHABLE_WIFI = "NetworkReachableWiFi"
    private const val NETWORK_REACHABLE_OTHER = "NetworkReachableOther"
    private const val NETWORK_REACHABLE_NON = "NetworkReachableNon"

    private fun getNetworkStatus(context: Context): String {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Returned unchanged when there is no active network or the active one is not connected.
        var status: String = NETWORK_REACHABLE_NON  // 初期は「なし」

        val networkInfo: NetworkInfo?

        networkInfo = connectivityManager.activeNetworkInfo

        if (null == networkInfo) {
            return status
        }
        if (networkInfo.isConnected) {
            // Any connected type not listed here, such as Ethernet, falls to the other status.
            status = when (networkInfo.type) {
                ConnectivityManager.TYPE_MOBILE,
                ConnectivityManager.TYPE_MOBILE_DUN,      /* Use this for, e.g., tethering */
                ConnectivityManager.TYPE_MOBILE_HIPRI,   /* This is the high priority mobile */
                ConnectivityManager.TYPE_MOBILE_MMS,        /* APN used for MMS traffic */
                ConnectivityManager.TYPE_MOBILE_SUPL,       /* APN used for carrier SUPL servers */
                ConnectivityManager.TYPE_WIMAX -> {
                    NETWORK_REACHABLE_3G
                }
                ConnectivityManager.TYPE_WIFI -> {
                    NETWORK_REACHABLE_WIFI
                }
                else -> {
                    NETWORK_REACHABLE_OTHER
                }
            }
        }
        return status
    }

    @JvmStatic
    fun isOnline(context: Context): Boolean {
        val nowState = getNetworkStatus(context)
        // Counts any connected type as online, including those classed as other.
        return NETWORK_REACHABLE_NON != nowState
    }

    @JvmStatic
    fun isWifi(context: Context): Boolean {
        return NETWORK_REACHABLE_WIFI == getNetworkStatus(context)
    }

    /**
     * Also true on WiMAX, because it is grouped with the mobile types.
     */
    fun is3g(context: Context): Boolean {
        return NETWORK_REACHABLE_3G == getNetworkStatus(context)
    }
}
