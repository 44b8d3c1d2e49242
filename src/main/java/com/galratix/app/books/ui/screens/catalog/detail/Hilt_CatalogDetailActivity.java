/*
 * Base activity that injects CatalogDetailActivity's dependencies and reports its start and stop
 * to a New Relic state monitor. Each constructor registers a context-available listener that calls
 * inject(). inject() takes the activity component from a lazily built ActivityComponentManager and
 * passes this activity to the injector method. The same manager instance backs both
 * generatedComponent() and componentManager(). ViewModel lookups go through a Hilt factory that
 * wraps the default one.
 */
package com.galratix.app.books.ui.screens.catalog.detail;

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
public abstract class Hilt_CatalogDetailActivity extends AppCompatActivity implements GeneratedComponentManagerHolder, TraceFieldInterface {
  /**
   * Declared volatile so the unlocked null check in lazyComponentManager sees a manager that
   * another thread has fully published.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  Hilt_CatalogDetailActivity() {
    super();
    _initHiltInternal();
  }

  Hilt_CatalogDetailActivity(int contentLayoutId) {
    super(contentLayoutId);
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
  public final Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return lazyComponentManager();
  }

  public final ActivityComponentManager lazyComponentManager() {
    // Double-checked locking: the outer test skips the lock once the manager exists, and the inner
    // test stops two threads that both saw null from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private boolean injected = false;

  protected void inject() {
    // The flag limits injection to one run even if the listener fires again. It is set before the
    // call, so an injection that throws is not retried.
    if (!injected) {
      injected = true;
      ((CatalogDetailActivity_GeneratedInjector) generatedComponent()).injectCatalogDetailActivity(UnsafeCasts.<CatalogDetailActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the fallback for ViewModels that the Hilt factory
    // does not handle.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public Trace _nr_trace;
  @Override
  public void _nr_setTrace(Trace trace){
    try{
    _nr_trace = trace;
}
catch(Exception e){}}
@Override
  protected void onStart() {
    super.onStart();
    // Runs after super.onStart, so the activity's own start work finishes before the monitor
    // counts it as started.
    ApplicationStateMonitor.getInstance().activityStarted();
}
@Override
  protected void onStop() {
    super.onStop();
    ApplicationStateMonitor.getInstance().activityStopped();
}
}
