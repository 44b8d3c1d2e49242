/*
 * Connects PublusReaderActivity, built on HeaderActivity, to Hilt's activity component. The
 * constructor registers a context-available listener. That listener calls inject(), which obtains
 * the component from a manager created once under a lock, casts it to
 * PublusReaderActivity_GeneratedInjector and injects the subclass's fields a single time. The
 * default ViewModel factory is wrapped to resolve view models through this component.
 */
package com.galratix.app.dmmbooks.viewer.pbr;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PublusReaderActivity extends HeaderActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile so the unlocked first check in componentManager() only sees a finished manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    
    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Fires once the context is available, ahead of the subclass's onCreate logic.
                Hilt_PublusReaderActivity.this.inject();
            }
        });
    }
    
    protected void inject() {
        // Set before injecting, so any repeat call returns without injecting again.
        if (!injected) {
            injected = true;
            ((PublusReaderActivity_GeneratedInjector) generatedComponent())
                    .injectPublusReaderActivity((PublusReaderActivity) UnsafeCasts.unsafeCast(this));
        }
    }
    
    Hilt_PublusReaderActivity() {
        super();
        // Only a no-arg constructor exists, so this is the sole place the injection listener is
        // registered.
        _initHiltInternal();
    }

    // Lazily creates the component manager with double-checked locking
    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    // Created at most once, thanks to the second null check under the lock.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
    
    @Override()
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
    
    @java.lang.Override()
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Falls back to HeaderActivity's factory for view models the component does not provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
