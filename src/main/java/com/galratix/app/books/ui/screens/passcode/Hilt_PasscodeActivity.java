/*
 * Connects the passcode activity to Hilt's activity-level dependency injection and reports its
 * lifecycle to the New Relic agent. Both constructors register a listener that calls inject once
 * the activity receives its context. inject takes the component from a lazily created
 * ActivityComponentManager and fills the activity's fields once.
 * getDefaultViewModelProviderFactory routes lookups through Hilt's factory. onStart and onStop
 * notify ApplicationStateMonitor after the superclass has run its own handling, and _nr_setTrace
 * stores the agent's trace.
 */
package com.galratix.app.books.ui.screens.passcode;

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

@Instrumented
public abstract class Hilt_PasscodeActivity extends AppCompatActivity implements GeneratedComponentManagerHolder, TraceFieldInterface {
    /**
     * Public field set through _nr_setTrace; this class never reads it.
     */
    public Trace _nr_trace;

    /**
     * volatile so that the double-checked read in lazyComponentManager sees a complete manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Keeps the fields from being injected twice when the context callback fires again.
     */
    private boolean injected = false;

    Hilt_PasscodeActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_PasscodeActivity.this.inject();
            }
        });
    }

    public final Object generatedComponent() {
        return lazyComponentManager().generatedComponent();
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager lazyComponentManager() {
        // The outer check avoids the lock after first use, and the inner check under the lock
        // keeps two threads from creating two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public GeneratedComponentManager componentManager() {
        return lazyComponentManager();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models that Hilt does not know are built by the wrapped superclass factory.
        return DefaultViewModelFactories.getActivityFactory(
            this,
            super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so a re-entrant call returns at once and an injection that
            // throws is not retried.
            injected = true;
            ((PasscodeActivity_GeneratedInjector) generatedComponent()).injectPasscodeActivity(UnsafeCasts.<PasscodeActivity>unsafeCast(this));
        }
    }

    /**
     * This constructor takes a layout resource for AppCompatActivity and still registers the
     * injection listener, so both constructors inject.
     */
    Hilt_PasscodeActivity(int contentLayoutId) {
        super(contentLayoutId);
        _initHiltInternal();
    }

    public void _nr_setTrace(Trace nr_trace) {
      try {
        _nr_trace = nr_trace;
      } catch (Exception e) {
      }
    }

    protected void onStart() {
      super.onStart();
      // Called only after the superclass start completes; onStop below follows the same order.
      ApplicationStateMonitor.getInstance().activityStarted();
    }

    protected void onStop() {
      super.onStop();
      ApplicationStateMonitor.getInstance().activityStopped();
    }
}
