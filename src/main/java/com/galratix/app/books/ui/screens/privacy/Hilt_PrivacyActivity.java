/*
 * Base activity that wires dependency injection into the activity's start-up and reports start and
 * stop events to the New Relic agent. Both constructors register a context-available listener, so
 * inject() runs once the activity has a context rather than during construction. inject() gets the
 * component from the lazily built ActivityComponentManager and passes this activity to
 * injectPrivacyActivity. The manager is created at most once behind a double-checked lock, and
 * that one instance backs both componentManager() and generatedComponent().
 */
package com.galratix.app.books.ui.screens.privacy;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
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
public abstract class Hilt_PrivacyActivity extends AppCompatActivity implements GeneratedComponentManagerHolder, TraceFieldInterface {
  /**
   * Volatile so that the unlocked first read in ensureComponentManager sees a fully built manager
   * created by another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so any later call to inject(), from the listener or from a subclass,
   * does nothing.
   */
  private boolean injected = false;

  /**
   * Holds the trace handed in through _nr_setTrace.
   */
  public Trace _nr_trace;

  Hilt_PrivacyActivity() {
    _initHiltInternal();
  }

  Hilt_PrivacyActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection waits for this callback because the activity has no usable context while its
    // constructor runs.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        inject();
      }
    });
  }

  @NonNull
  @Override
  public GeneratedComponentManager componentManager() {
    return ensureComponentManager();
  }

  @NonNull
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @NonNull
  @Override
  public final Object generatedComponent() {
    return ensureComponentManager().generatedComponent();
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so that Hilt can build the ViewModels registered for injection,
    // and falls back to the wrapped factory for all others.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The cast to the injector interface and the unchecked cast of this to PrivacyActivity both
      // assume this class is the base of PrivacyActivity.
      injected = true;
      ((PrivacyActivity_GeneratedInjector) generatedComponent()).injectPrivacyActivity(UnsafeCasts.<PrivacyActivity>unsafeCast(this));
    }
  }

  @NonNull
  public final ActivityComponentManager ensureComponentManager() {
    // The first check skips the lock once the manager exists. The second check, inside the lock,
    // stops two threads that both saw null from each building a manager.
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
  public void _nr_setTrace(Trace trace) {
    try {
      this._nr_trace = trace;
    } catch (Exception e) {
      //Failed to set _nr_trace
    }
  }

  /**
   * Tells the agent's state monitor that an activity started, after the superclass has run its own
   * onStart.
   */
  @Override protected void onStart() {
    super.onStart();
    ApplicationStateMonitor.getInstance().activityStarted();
  }

  /**
   * Reports the stop only after the superclass's onStop has finished.
   */
  @Override protected void onStop() {
    super.onStop();
    ApplicationStateMonitor.getInstance().activityStopped();
  }
}
