/*
 * Base for toolbar screens that find a Toolbar inside a toolbar_wrapper view of the subclass
 * layout. Subclasses call either initToolBar (menu plus optional back arrow routed through the
 * back dispatcher) or setupToolbar (title plus tinted close icon that finishes the activity) after
 * setting their content view. Every other helper works through the stored views and does nothing
 * if those were not found. It also reports start and stop to ApplicationStateMonitor for tracing.
 */
package com.galratix.app.dmmbooks.activity

import android.view.MenuItem
import android.view.View
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import com.galratix.app.dmmbooks.AppResourceIds
import com.google.android.material.color.MaterialColors
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

@Instrumented
abstract class BaseToolBarActivity : AppCompatActivity(), Toolbar.OnMenuItemClickListener,
    TraceFieldInterface {
    private var toolbarWrapper: View? = null
    private var toolbar: Toolbar? = null
    /**
     * If toolbar_wrapper or toolbar is missing, both lookups yield null and the menu, listener and
     * back arrow are silently skipped.
     */
    protected fun initToolBar(@MenuRes menu: Int = AppResourceIds.menu.basic_back, enabledBackButton: Boolean) {
        toolbarWrapper = findViewById(AppResourceIds.id.toolbar_wrapper)
        toolbar = toolbarWrapper?.findViewById(AppResourceIds.id.toolbar)
        toolbar?.let {
            it.inflateMenu(menu)
            it.setOnMenuItemClickListener(this)
            if (enabledBackButton) {
                it.setNavigationIcon(AppResourceIds.drawable.icon_left_arrow)
                it.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
            }
        }
    }

    /**
     * Only the cancel item acts, by running the normal back handling; the method returns false for
     * every item, including cancel.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == AppResourceIds.id.menu_item_cancel) {
            onBackPressedDispatcher.onBackPressed()
        }
        return false
    }

    /**
     * Does nothing until initToolBar or setupToolbar has found the toolbar.
     */
    protected fun setToolbarTitle(@StringRes title: Int) {
        toolbar?.setTitle(title)
    }

    protected fun setToolbarVisibilityGone() {
        toolbarWrapper?.isGone = true
    }

    /**
     * Unlike initToolBar, it inflates no menu and sets no menu listener, and its close icon calls
     * finish() directly, so callbacks registered on onBackPressedDispatcher are not run.
     */
    protected fun setupToolbar(title: String? = null) {
        toolbarWrapper = findViewById(AppResourceIds.id.toolbar_wrapper)
        toolbar = toolbarWrapper?.findViewById(AppResourceIds.id.toolbar)
        toolbar?.let {
            it.title = title
            it.setNavigationIcon(AppResourceIds.drawable.icon_close)
            // Tints the close icon with the theme's colorPrimary as resolved from the toolbar's
            // context.
            it.navigationIcon?.setTint(MaterialColors.getColor(it, AppResourceIds.attr.colorPrimary))
            it.setNavigationOnClickListener { finish() }
        }
    }

    @JvmField
    var _nr_trace: Trace? = null
    override fun _nr_setTrace(nr_trace: Trace?) {
        try {
            _nr_trace = nr_trace
        } catch (_: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
