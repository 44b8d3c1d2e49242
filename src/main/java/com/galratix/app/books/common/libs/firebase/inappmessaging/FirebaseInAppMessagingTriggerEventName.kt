/*
 * Event names that trigger Firebase In-App Messaging campaigns.
 */
package com.galratix.app.books.common.libs.firebase.inappmessaging

object FirebaseInAppMessagingTriggerEventName {
    const val ON_APP_FIRST = "on_app_first"
    const val ON_APP_FIRST_FROM_NOTIFICATION = "on_app_first_from_notification"
}
