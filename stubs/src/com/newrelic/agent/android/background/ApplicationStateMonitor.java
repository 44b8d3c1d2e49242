// Stand-in for the New Relic Android agent (not served): counts started activities and logs foreground/background changes.
package com.newrelic.agent.android.background;

import android.util.Log;

public class ApplicationStateMonitor {
    private static final String TAG = "ApplicationStateMonitor";
    private static final ApplicationStateMonitor INSTANCE = new ApplicationStateMonitor();

    private int startedActivities;

    public static ApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void activityStarted() {
        if (startedActivities++ == 0) {
            Log.d(TAG, "application foregrounded");
        }
    }

    public synchronized void activityStopped() {
        if (startedActivities > 0 && --startedActivities == 0) {
            Log.d(TAG, "application backgrounded");
        }
    }
}
