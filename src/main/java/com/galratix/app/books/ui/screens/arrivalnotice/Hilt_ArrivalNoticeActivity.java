/*
 * Base activity that adds dependency injection and performance tracing to ArrivalNoticeActivity.
 * Each constructor registers a listener that injects once the activity's context becomes
 * available, which ComponentActivity signals during onCreate. Injection fetches the activity
 * component through a lazily created ActivityComponentManager and casts it to
 * ArrivalNoticeActivity_GeneratedInjector. The default ViewModel factory is replaced so Hilt-bound
 * view models can be created, and start and stop events are reported to the tracing agent's state
 * monitor.
 */
package com.galratix.app.books.ui.screens.arrivalnotice;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

@Instrumented
public abstract class Hilt_ArrivalNoticeActivity extends AppCompatActivity implements GeneratedComponentManagerHolder,TraceFieldInterface {
  public com.newrelic.agent.android.tracing.Trace _nr_trace;

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject so fields are filled at most once, even if the context-available callback fires
   * again.
   */
  private boolean injected = false;

  Hilt_ArrivalNoticeActivity() {
    _initHiltInternal();
  }

  Hilt_ArrivalNoticeActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  /**
   * Runs from both constructors, so injection is wired regardless of which super constructor is
   * chosen.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the platform factory so view models registered in the Hilt key set come from the
    // graph, while others fall back to the platform factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final java.lang.Object generatedComponent() {
    return activityComponentManager().generatedComponent();
  }

  /**
   * Double-checked locking: the volatile read skips the lock once the manager exists, and the
   * second check inside the lock keeps two threads from creating separate managers.
   */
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

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return activityComponentManager();
  }

  /**
   * Relies on this object being an ArrivalNoticeActivity; the unchecked cast would fail for any
   * other subclass.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ArrivalNoticeActivity_GeneratedInjector) generatedComponent()).injectArrivalNoticeActivity(UnsafeCasts.<ArrivalNoticeActivity>unsafeCast(this));
    }
  }

  @Override
  public void _nr_setTrace(com.newrelic.agent.android.tracing.Trace p0) {
    try {
      _nr_trace = p0;
    } catch (Exception e) {
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Called after super.onStart so the monitor sees the activity as started only once the
    // platform has started it. onStop follows the same order.
    com.newrelic.agent.android.background.ApplicationStateMonitor.getInstance().activityStarted();
  }

  @Override
  protected void onStop() {
    super.onStop();
    com.newrelic.agent.android.background.ApplicationStateMonitor.getInstance().activityStopped();
  }
}
