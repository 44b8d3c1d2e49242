/*
 * Connects shelf activities to Hilt. The constructor registers a listener, and once the activity
 * has a context, inject() fetches the component from the lazily built ActivityComponentManager and
 * injects the activity. Subclasses reuse the same manager through activityComponentManager() and
 * override inject() to inject their own type.
 */
package com.galratix.app.dmmbooks.shelf;

import android.content.Context;
import android.view.MenuItem;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.galratix.app.dmmbooks.activity.DmmBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated class from Hilt annotations. Do not modify!
 */
public abstract class Hilt_BaseShelfActivity extends DmmBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked null check sees a fully constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Dedicated lock, so creation cannot race with other code synchronizing on the activity.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so a repeated context callback does nothing.
   */
  private boolean injected = false;

  Hilt_BaseShelfActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection waits for the context callback instead of running in the constructor, before the
    // activity is attached.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return activityComponentManager();
  }

  @Override
  public final Object generatedComponent() {
    return activityComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so Hilt ViewModels receive their dependencies and other
    // ViewModels fall back to the default.
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  // Lazily creates the component manager with double-checked locking.
  public final ActivityComponentManager activityComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable hook; activityComponentManager calls it at most once per activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((BaseShelfActivity_GeneratedInjector) generatedComponent()).injectBaseShelfActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Kept abstract, so every concrete shelf activity must handle menu item clicks itself.
   */
  @Override
  public abstract boolean onMenuItemClick(MenuItem item);
}
