/*
 * Connects NextVolActivity to Hilt's activity component and reports its start and stop to New
 * Relic's application state monitor. Both constructors register a context-available listener. When
 * the context arrives, inject() gets the component from a lazily built component manager, casts it
 * to NextVolActivity_GeneratedInjector and has it fill the subclass's fields. Repeat calls are
 * ignored. The default ViewModel factory is wrapped so that view models resolve through the same
 * component.
 */
package com.galratix.app.dmmbooks.viewer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.tracing.Trace;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

@com.newrelic.agent.android.instrumentation.Instrumented
public abstract class Hilt_NextVolActivity extends AppCompatActivity implements GeneratedComponentManagerHolder, TraceFieldInterface {
    public Trace _nr_trace;
    /**
     * volatile so the unlocked null check in componentManager() only sees a fully constructed
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Plain field, touched only from inject(), which runs on the thread that delivers the context
     * callback.
     */
    private boolean injected = false;
    
    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Fires when the activity's context becomes available, so injected fields are set
                // before the subclass's own onCreate code reads them.
                Hilt_NextVolActivity.this.inject();
            }
        });
    }
    
    protected void inject() {
        // Setting the flag before injecting makes any later call, from the listener or a subclass,
        // a no-op.
        if (!injected) {
            injected = true;
            ((NextVolActivity_GeneratedInjector) generatedComponent())
                    .injectNextVolActivity((NextVolActivity) UnsafeCasts.unsafeCast(this));
        }
    }
    
    Hilt_NextVolActivity() {
        super();
        // Both constructors must register the listener, or an activity built through either one
        // would never be injected.
        _initHiltInternal();
    }
    
    Hilt_NextVolActivity(int contentLayoutId) {
        super(contentLayoutId);
        _initHiltInternal();
    }

    // Lazily creates the component manager with double-checked locking
    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    // Runs at most once per instance, guarded by the second null check under the
                    // lock.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Protected so a subclass can supply a different manager; it is reached only through
     * componentManager().
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
    
    @Override()
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
    
    @java.lang.Override()
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory as the fallback for view models the component does not
        // provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void _nr_setTrace(Trace trace) {
        try {
            // Stores the trace that New Relic instrumentation attaches to this activity.
            _nr_trace = trace;
        } catch (Exception e) {}
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after the superclass so the shared monitor hears of the start once the activity is
        // started; onStop reports the matching stop.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
