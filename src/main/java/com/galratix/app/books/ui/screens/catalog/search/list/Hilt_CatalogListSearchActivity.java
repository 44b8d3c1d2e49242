/*
 * Base activity that injects CatalogListSearchActivity's fields and tells a New Relic state
 * monitor when it starts and stops. The constructors register a listener so that inject() runs
 * once a context is available. inject() casts the activity component to
 * CatalogListSearchActivity_GeneratedInjector and passes this activity to it. The component comes
 * from an ActivityComponentManager that is created once, on first use, and shared by
 * generatedComponent() and componentManager().
 */
package com.galratix.app.books.ui.screens.catalog.search.list;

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
public abstract class Hilt_CatalogListSearchActivity extends AppCompatActivity implements GeneratedComponentManagerHolder, TraceFieldInterface {
  /**
   * Volatile, so a thread that skips the lock in lazyComponentManager still reads a completely
   * built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  Hilt_CatalogListSearchActivity() {
    super();
    _initHiltInternal();
  }

  Hilt_CatalogListSearchActivity(int contentLayoutId) {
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
    // The first null test avoids locking after creation. The second, inside the lock, keeps a
    // thread that waited for the lock from replacing a manager another thread just built.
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
    // Guards against a second injection if the listener fires again. Because the flag is set
    // before the injector call, a failed injection is not attempted again.
    if (!injected) {
      injected = true;
      ((CatalogListSearchActivity_GeneratedInjector) generatedComponent()).injectCatalogListSearchActivity(UnsafeCasts.<CatalogListSearchActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Non-Hilt ViewModels fall through to the superclass factory, which is passed here as the
    // delegate.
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
    ApplicationStateMonitor.getInstance().activityStarted();
}
@Override
  protected void onStop() {
    super.onStop();
    // Called after super.onStop, so the activity finishes stopping before the monitor records it.
    ApplicationStateMonitor.getInstance().activityStopped();
}
}
