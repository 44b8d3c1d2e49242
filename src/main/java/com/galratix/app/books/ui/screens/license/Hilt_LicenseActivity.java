/*
 * Base class for LicenseActivity. It injects the activity's fields through Hilt when the activity
 * first receives a context, which happens during ComponentActivity's onCreate, and it reports
 * starts and stops to New Relic's ApplicationStateMonitor. Both constructors register the context
 * listener. That listener calls inject, which gets the activity component from the lazily built
 * ActivityComponentManager and casts it to LicenseActivity_GeneratedInjector.
 */
package com.galratix.app.books.ui.screens.license;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.LayoutRes;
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
public abstract class Hilt_LicenseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder,TraceFieldInterface {
  public Trace _nr_trace;

  /**
   * Built on first use by getComponentManager. It is volatile so that the double-checked locking
   * there makes a fully built manager visible to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps inject to a single run per instance, even if the context-available callback fires again.
   */
  private boolean injected = false;

  Hilt_LicenseActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that ViewModels registered in Hilt's ViewModel map are built
    // with their bindings, while any others fall back to the superclass factory.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a call that re-enters during injection returns at once.
      injected = true;
      ((LicenseActivity_GeneratedInjector) generatedComponent())
                .injectLicenseActivity(UnsafeCasts.<LicenseActivity>unsafeCast(this));
    }
  }

  public final ActivityComponentManager getComponentManager() {
    // The check outside the lock skips locking once the manager exists. The check inside the lock
    // stops two racing threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  Hilt_LicenseActivity(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  @Override
  public void _nr_setTrace(Trace nr_trace) {
    try {
      this._nr_trace = nr_trace;
    } catch (Exception e) {
    }
  }
  @Override
  protected void onStart() {
    super.onStart();
    // Counts this activity as started for the monitor's foreground tracking. onStop below reports
    // the matching stop.
    ApplicationStateMonitor.getInstance().activityStarted();
  }

  @Override
  protected void onStop() {
    super.onStop();
    ApplicationStateMonitor.getInstance().activityStopped();
  }
}
