/*
 * Connects PublusNavActivity to Hilt's activity component and tells New Relic's application state
 * monitor when it starts and stops. Each constructor registers a context-available listener. That
 * listener calls inject(), which takes the component from the lazily created manager, casts it to
 * PublusNavActivity_GeneratedInjector and hands over the subclass instance for field injection one
 * time only. The default ViewModel factory is wrapped so Hilt view models come from this same
 * component.
 */
package com.galratix.app.dmmbooks.viewer.pbr;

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
public abstract class Hilt_PublusNavActivity extends AppCompatActivity implements GeneratedComponentManagerHolder, TraceFieldInterface {
    public Trace _nr_trace;
    /**
     * volatile lets componentManager() read it without the lock and still never see a half-built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guard for inject(); it starts false and goes true on the first call.
     */
    private boolean injected = false;
    
    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Delivered once the context exists, so injection happens ahead of the subclass's
                // onCreate logic.
                Hilt_PublusNavActivity.this.inject();
            }
        });
    }
    
    protected void inject() {
        // The flag is set first, so a second call, from the listener or a subclass, does nothing.
        if (!injected) {
            injected = true;
            ((PublusNavActivity_GeneratedInjector) generatedComponent())
                    .injectPublusNavActivity((PublusNavActivity) UnsafeCasts.unsafeCast(this));
        }
    }
    
    Hilt_PublusNavActivity() {
        super();
        _initHiltInternal();
    }
    
    Hilt_PublusNavActivity(int contentLayoutId) {
        super(contentLayoutId);
        // Registering here as well as in the no-arg constructor means a layout-id construction is
        // injected too.
        _initHiltInternal();
    }

    // Lazily creates the component manager with double-checked locking
    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    // The locked recheck keeps two threads from both creating a manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Override point for a different manager; only componentManager() calls it.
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
        // The superclass factory handles any view model the component does not supply.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void _nr_setTrace(Trace trace) {
        try {
            // Keeps the trace New Relic instrumentation sets on this activity.
            _nr_trace = trace;
        } catch (Exception e) {}
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reported after super.onStart(); onStop sends the paired stop to the same singleton
        // monitor.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
