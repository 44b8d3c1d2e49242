/*
 * Base activity that FileListActivity extends for Hilt injection and app-state reports. Both
 * constructors register a context-available listener that calls inject(). inject() casts the
 * activity component to FileListActivity_GeneratedInjector and hands it the activity; that
 * component comes from the manager that getComponentManager builds on first use. The same manager
 * backs generatedComponent(), and the view-model factory is wrapped so that mapped view models
 * come from Hilt.
 */
package com.galratix.app.books.ui.screens.filelist;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for FileListActivity. It owns the activity component, which is built lazily, and runs field
 * injection once, as soon as a context is available.
 */
@Instrumented
public abstract class Hilt_FileListActivity extends AppCompatActivity implements GeneratedComponentManagerHolder, TraceFieldInterface {
    public Trace _nr_trace;
    /**
     * Assigned only under componentManagerLock. It is volatile so the unlocked null check in
     * getComponentManager sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;

    /**
     * One lock per activity instance, used only to guard the first creation of componentManager.
     */
    private final Object componentManagerLock;

    /**
     * False from construction until the first inject() call; nothing in this class sets it back.
     */
    private boolean injected;

    /**
     * Returns the same manager as getComponentManager(), typed as the GeneratedComponentManager
     * interface.
     */
    public GeneratedComponentManager componentManager() {
        return this.getComponentManager();
    }

    /**
     * Protected so a subclass can supply another manager. getComponentManager calls it at most
     * once per instance, while holding the lock.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the shared manager, so every caller gets the component of that one manager.
        return Hilt_FileListActivity.this.getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models in Hilt's view-model map are built by Hilt. Any
        // others fall through to the default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Runs at most once per instance. The flag is set before the injector call, so a repeated
     * callback does nothing, and a failed injection is not retried.
     */
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((FileListActivity_GeneratedInjector) this.generatedComponent()).injectFileListActivity((FileListActivity) UnsafeCasts.<FileListActivity>unsafeCast(this));
        }
    }

    Hilt_FileListActivity() {
        // The lock and flag are set before _initHiltInternal registers the listener, so they exist
        // before inject() can run.
        this.componentManagerLock = new Object();
        this.injected = false;
        // Injection runs when the context becomes available, which happens inside super.onCreate.
        // Subclasses can use injected fields only after that call.
        this._initHiltInternal();
    }

    /**
     * Passes n to AppCompatActivity's layout-id constructor, then does the same setup as the
     * no-argument constructor.
     */
    Hilt_FileListActivity(final int n) {
        super(n);
        this.componentManagerLock = new Object();
        this.injected = false;
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(final Context context) {
                Hilt_FileListActivity.this.inject();
            }
        });
    }

    /**
     * Double-checked locking: the first caller creates the manager, and later callers get the same
     * one without taking the lock.
     */
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            final Object componentManagerLock = this.componentManagerLock;
            synchronized (componentManagerLock) {
                if (this.componentManager == null) {
                    // Assigned while still holding the lock, so a thread that waited sees the
                    // manager at the inner check and builds no second one.
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Required by TraceFieldInterface; it only stores the given trace in _nr_trace.
     */
    @Override
    public void _nr_setTrace(final Trace nr_trace) {
        try {
            this._nr_trace = nr_trace;
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports start and stop after the framework callbacks. The two reports must stay paired.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // super.onStop runs first, matching onStart, so the stopped report follows the framework's
        // stop.
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
