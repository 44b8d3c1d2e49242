/*
 * Base activity that reports each start and stop to New Relic's application state monitor and can
 * manage a toolbar used as the screen header. Subclasses call init with a toolbar id, then set the
 * header title and subtitle through it.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.galratix.app.dmmbooks.AppResourceIds
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

/**
 * 画面の基本クラスです。
 */
@Instrumented
open class PublusBaseActivity : AppCompatActivity(), TraceFieldInterface {
    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    private var toolbar: Toolbar? = null
    /**
     * If no view has this id, toolbar stays null and the header setters do nothing; they also do
     * nothing before init runs.
     */
    protected fun init(@IdRes toolbarId: Int) {
        toolbar = findViewById(toolbarId)
        toolbar?.apply {
            setNavigationIcon(AppResourceIds.drawable.icon_left_arrow)
            // Going through the dispatcher lets registered back callbacks handle the arrow before
            // the default back behavior.
            setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
    }

    protected fun setHeaderSubtitle(text: CharSequence?) {
        toolbar?.subtitle = text
    }

    protected fun setHeaderTitle(text: CharSequence?) {
        toolbar?.title = text
    }

    @JvmField
    var _nr_trace: Trace? = null
}
