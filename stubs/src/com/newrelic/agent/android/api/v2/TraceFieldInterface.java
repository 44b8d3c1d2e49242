// Stand-in for the New Relic Android agent (not served): the interface its byte-code rewriting adds to classes.
package com.newrelic.agent.android.api.v2;

import com.newrelic.agent.android.tracing.Trace;

public interface TraceFieldInterface {
    default void _nr_setTrace(Trace trace) {
    }
}
