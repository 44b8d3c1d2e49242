/*
 * Connects the login-refresh activity to Hilt's activity-level dependency injection. The
 * constructor registers a listener, and when the activity receives its context during creation the
 * listener calls inject. inject gets the component from a lazily created ActivityComponentManager
 * and fills the activity's fields once. The same manager also serves generatedComponent and
 * componentManager. ViewModel lookups go through Hilt's activity factory, which wraps the
 * superclass's default factory.
 */
package com.galratix.app.books.ui.screens.loginrefresh;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.galratix.app.dmmbooks.activity.BaseToolBarActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LoginRefreshActivity extends BaseToolBarActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile so that a thread taking the unlocked fast path in lazyComponentManager sees a fully
     * built manager, not a partly published one.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Guards inject so that a second context-available callback does not inject the fields again.
     */
    private boolean injected = false;

    Hilt_LoginRefreshActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injection waits for the context because the component manager needs a live activity
        // context to build its component.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_LoginRefreshActivity.this.inject();
            }
        });
    }

    public final Object generatedComponent() {
        return lazyComponentManager().generatedComponent();
    }

    /**
     * Called at most once per activity, from inside the lock in lazyComponentManager; a subclass
     * can override it to supply another manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager lazyComponentManager() {
        // The first check skips the lock once the manager exists, and the second check inside the
        // lock stops two racing threads from each creating one.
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
        // Hilt's factory builds the view models it knows about and hands any others to the
        // superclass factory passed here.
        return DefaultViewModelFactories.getActivityFactory(
            this,
            super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the injector call, so a repeated or re-entrant call returns
            // at once, and a call that throws is not retried.
            injected = true;
            ((LoginRefreshActivity_GeneratedInjector) generatedComponent()).injectLoginRefreshActivity(UnsafeCasts.<LoginRefreshActivity>unsafeCast(this));
        }
    }
}
