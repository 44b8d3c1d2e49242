// Stand-in for the New Relic Android agent (not served): the trace type its rewritten classes hold.
package com.newrelic.agent.android.tracing;

public class Trace {
}
