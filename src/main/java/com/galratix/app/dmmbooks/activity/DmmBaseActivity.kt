/*
 * Base for screens with a top-level toolbar, a right-hand menu and a shadow view. Subclasses call
 * init (or initToolbar alone) after setting a layout with toolbar, toolbar_shadow and
 * mainFrameLayout, then handle menu clicks in onMenuItemClick. The toolbar and shadow are
 * lateinit, so any helper that touches them throws if called before initToolbar. onStart keeps the
 * shadow drawn above the other children of the main frame.
 */
package com.galratix.app.dmmbooks.activity

import android.content.res.Resources
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuCompat
import com.galratix.app.dmmbooks.AppResourceIds
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

@Instrumented
abstract class DmmBaseActivity : AppCompatActivity(), Toolbar.OnMenuItemClickListener,
    TraceFieldInterface {
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarShadow: View
    abstract override fun onMenuItemClick(item: MenuItem): Boolean

    private fun initMenu(menuId: Int) {
        toolbar.inflateMenu(menuId)
        toolbar.setOnMenuItemClickListener(this)
        // Shows dividers between menu groups; needs the menu already inflated on the line above.
        MenuCompat.setGroupDividerEnabled(getMenu(), true)
    }

    protected val mainView: FrameLayout
        /**
         * Looked up again on every read and typed non-null, so the layout must contain
         * mainFrameLayout.
         */
        protected get() = findViewById(AppResourceIds.id.mainFrameLayout)

    protected fun getMenu(): Menu {
        return toolbar.menu
    }

    /**
     * トップ画面風のToolBarとその右メニュを表示する。
     */
    protected fun init(menuId: Int, title: String?) {
        // The order matters: initMenu and setNavigationOnClickListener use the toolbar that
        // initToolbar assigns.
        initToolbar(title)
        initMenu(menuId)
        setNavigationOnClickListener()
    }

    protected fun initToolbar(title: String?) {
        toolbar = findViewById(AppResourceIds.id.toolbar)
        toolbarShadow = findViewById(AppResourceIds.id.toolbar_shadow)
        setToolbarTitle(title)
    }

    protected open fun setToolbarShadowVisible(visible: Boolean) {
        if (visible) {
            toolbarShadow.visibility = View.VISIBLE
        } else {
            toolbarShadow.visibility = View.GONE
        }
    }

    /**
     * Subclasses override this to react to the navigation icon; the default null leaves the icon
     * without a click action.
     */
    protected open fun newNavigationClickListener(): View.OnClickListener? {
        return null
    }

    protected fun setNavigationOnClickListener() {
        toolbar.setNavigationOnClickListener(newNavigationClickListener())
    }

    /**
     * A null title shows the app logo in its place; any non-null title, even an empty one, removes
     * the logo.
     */
    protected fun setToolbarTitle(title: CharSequence?) {
        toolbar.title = title
        if (title == null) {
            toolbar.setLogo(AppResourceIds.drawable.logo_dmmbooks)
        } else {
            toolbar.logo = null
        }
    }

    override fun onStart() {
        ApplicationStateMonitor.getInstance().activityStarted()
        val mainView = mainView
        // Runs before super.onStart so the shadow is brought to the front of mainFrameLayout on
        // every start, before later siblings can cover it.
        mainView.bringChildToFront(findViewById(AppResourceIds.id.toolbar_shadow))
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    fun setNavigationIcon(
        navigationIconId: Int
    ) {
        // A missing icon resource clears the icon instead of letting the exception escape.
        try {
            toolbar.setNavigationIcon(navigationIconId)
        } catch (e : Resources.NotFoundException) {
            toolbar.navigationIcon = null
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
}
