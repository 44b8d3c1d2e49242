// Stand-in for the Firebase Performance Monitoring SDK (not served): hands the connection back unwrapped.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    /**
     * Returns the connection itself; the SDK wraps it to time requests.
     */
    public static Object instrument(Object connection) {
        return connection;
    }
}
