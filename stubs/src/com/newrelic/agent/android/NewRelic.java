// Stand-in for the New Relic Android agent (not served): only the members the app calls.
package com.newrelic.agent.android;

public final class NewRelic {
    private static volatile String userId;

    private NewRelic() {
    }

    /** Keeps the id that later reports would carry; nothing is sent. */
    public static boolean setUserId(String userId) {
        NewRelic.userId = userId;
        return true;
    }
}
