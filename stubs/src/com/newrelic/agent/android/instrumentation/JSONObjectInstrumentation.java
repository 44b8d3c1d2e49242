// Stand-in for the New Relic Android agent (not served): serializes the object as the rewritten call did.
package com.newrelic.agent.android.instrumentation;

import org.json.JSONObject;

public final class JSONObjectInstrumentation {
    private JSONObjectInstrumentation() {
    }

    public static String toString(JSONObject object) {
        return object.toString();
    }
}
