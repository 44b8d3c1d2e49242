// Stand-in for the Firebase Analytics SDK (not served): keeps and logs what it is given, sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private final Map<String, String> userProperties = new HashMap<>();
    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void setUserId(String id) {
        userId = id;
        Log.d(TAG, "userId=" + id);
    }

    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
        Log.d(TAG, "userProperty " + name + "=" + value);
    }

    /**
     * Names and parameters go unchecked here, unlike the real SDK, which drops events with invalid
     * or reserved names.
     */
    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "event " + name + " " + params);
    }
}
