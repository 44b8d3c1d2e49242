/*
 * Key names read from FCM message data payloads.
 */
package com.galratix.app.books.common.libs.firebase.fcm

object FirebaseMessagingCustomDataKey {
    const val BROWSER_URL = "browser_url"

    const val APP_LAUNCH_FROM_NOTIFICATION = "app_launch_from_notification"
}
