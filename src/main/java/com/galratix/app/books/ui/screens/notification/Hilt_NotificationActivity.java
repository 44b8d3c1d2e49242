/*
 * Connects the notification activity to Hilt's activity-level dependency injection and reports its
 * lifecycle to the New Relic agent. Both constructors register a listener that runs inject when
 * the activity receives its context. inject uses a lazily created, double-checked
 * ActivityComponentManager and fills the fields once. ViewModel lookups go through Hilt's activity
 * factory, which wraps the default one. onStart and onStop tell ApplicationStateMonitor when the
 * activity starts and stops, after the superclass has done its own handling, and _nr_setTrace
 * stores the agent's trace object in a public field.
 */
package com.galratix.app.books.ui.screens.notification;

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
public abstract class Hilt_NotificationActivity extends AppCompatActivity implements GeneratedComponentManagerHolder, TraceFieldInterface {
    /**
     * Holds the New Relic trace object assigned through _nr_setTrace; nothing else in this class
     * reads it.
     */
    public Trace _nr_trace;

    /**
     * volatile so that the unlocked read in lazyComponentManager sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set on the first inject call so that the fields are injected only once per activity.
     */
    private boolean injected = false;

    Hilt_NotificationActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_NotificationActivity.this.inject();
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
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    // Runs only when both checks find no manager, so each activity gets exactly
                    // one.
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
        // Hilt's factory serves Hilt view models and passes other requests to the superclass
        // factory.
        return DefaultViewModelFactories.getActivityFactory(
            this,
            super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Setting the flag first means a failed injection is not tried again.
            injected = true;
            ((NotificationActivity_GeneratedInjector) generatedComponent()).injectNotificationActivity(UnsafeCasts.<NotificationActivity>unsafeCast(this));
        }
    }

    /**
     * This constructor passes a content layout to AppCompatActivity and also registers the
     * injection listener, so injection runs whichever constructor a subclass uses.
     */
    Hilt_NotificationActivity(int contentLayoutId) {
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
      // The monitor is told only after the superclass start completes, and in onStop only after
      // the superclass stop completes.
      super.onStart();
      ApplicationStateMonitor.getInstance().activityStarted();
    }

    protected void onStop() {
      super.onStop();
      ApplicationStateMonitor.getInstance().activityStopped();
    }
}
