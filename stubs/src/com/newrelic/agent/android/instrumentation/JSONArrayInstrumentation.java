// Stand-in for the New Relic Android agent (not served): serializes the array as the rewritten call did.
package com.newrelic.agent.android.instrumentation;

import org.json.JSONArray;

public final class JSONArrayInstrumentation {
    private JSONArrayInstrumentation() {
    }

    public static String toString(JSONArray array) {
        return array.toString();
    }
}
