// Stand-in for the Firebase Performance Monitoring SDK (not served): times a span and logs it with its attributes.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;
import java.util.LinkedHashMap;
import java.util.Map;

public class Trace {
    private static final String TAG = "FirebasePerformance";

    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private long startTime = -1;

    public Trace(String name) {
        this.name = name;
    }

    public synchronized void putAttribute(String attribute, String value) {
        // No limits here; the SDK drops attributes past its count and length limits.
        attributes.put(attribute, value);
    }

    public synchronized void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public synchronized void stop() {
        if (startTime < 0) {
            return;
        }
        Log.d(TAG, "trace " + name + " " + (SystemClock.elapsedRealtime() - startTime) + "ms " + attributes);
        startTime = -1;
    }
}
