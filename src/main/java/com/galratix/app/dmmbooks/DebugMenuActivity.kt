/*
 * Activity with no layout or behaviour of its own: it only reports start and stop to
 * ApplicationStateMonitor and stores a Trace handed in through TraceFieldInterface.
 */
package com.galratix.app.dmmbooks

import androidx.appcompat.app.AppCompatActivity
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

@Instrumented
class DebugMenuActivity : AppCompatActivity(), TraceFieldInterface {
    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    @JvmField
    var _nr_trace: Trace? = null
    /**
     * Stores the trace for the monitoring agent; any exception raised while assigning it is
     * ignored.
     */
    override fun _nr_setTrace(nr_trace: Trace?) {
        try {
            _nr_trace = nr_trace
        } catch (_: Exception) {
        }
    }
}
