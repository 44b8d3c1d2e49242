// Stand-in for the Firebase Crashlytics SDK (not served): keeps and logs what it is given, sends nothing.
package com.google.firebase.crashlytics;

import android.util.Log;
import java.util.HashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new HashMap<>();
    private String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "recorded exception (user " + userId + ", keys " + customKeys + ")", throwable);
    }

    public void log(String message) {
        Log.d(TAG, message);
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier;
    }

    public synchronized void setCustomKey(String key, boolean value) {
        customKeys.put(key, Boolean.toString(value));
    }

    /**
     * No limit is kept here, unlike the real SDK, which keeps at most 64 custom keys.
     */
    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }
}
