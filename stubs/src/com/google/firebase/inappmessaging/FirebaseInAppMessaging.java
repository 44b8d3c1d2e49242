// Stand-in for the Firebase In-App Messaging SDK (not served): holds the display component; no campaign server feeds it.
package com.google.firebase.inappmessaging;

import android.util.Log;

public class FirebaseInAppMessaging {
    private static final String TAG = "FirebaseInAppMessaging";
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    private FirebaseInAppMessagingDisplay display;
    private boolean messagesSuppressed;

    private FirebaseInAppMessaging() {
    }

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized void setMessagesSuppressed(Boolean suppressed) {
        messagesSuppressed = Boolean.TRUE.equals(suppressed);
    }

    public synchronized void setMessageDisplayComponent(FirebaseInAppMessagingDisplay messageDisplay) {
        display = messageDisplay;
    }

    public synchronized void clearDisplayListener() {
        display = null;
    }

    /** No campaigns are configured, so an event never selects a message to display. */
    public synchronized void triggerEvent(String eventName) {
        Log.d(TAG, "event " + eventName + " (suppressed=" + messagesSuppressed + ", display=" + (display != null) + ")");
    }
}
