// Stand-in for the New Relic Android agent (not served): parses with Gson as the rewritten call did.
package com.newrelic.agent.android.instrumentation;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class GsonInstrumentation {
    private GsonInstrumentation() {
    }

    public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) throws JsonSyntaxException {
        return gson.fromJson(json, classOfT);
    }
}
