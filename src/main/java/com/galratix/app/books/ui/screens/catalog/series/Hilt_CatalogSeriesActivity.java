/*
 * Abstract AppCompatActivity base that injects the screen's dependencies and reports start and
 * stop to ApplicationStateMonitor. Construction registers a listener that calls inject() once a
 * context is available. inject() gets the activity component from a lazily created
 * ActivityComponentManager and passes this object, cast to CatalogSeriesActivity, to
 * injectCatalogSeriesActivity. The default ViewModel factory is wrapped so that ViewModels are
 * created through Hilt.
 */
package com.galratix.app.books.ui.screens.catalog.series;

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
public abstract class Hilt_CatalogSeriesActivity extends AppCompatActivity implements GeneratedComponentManagerHolder,TraceFieldInterface {
  public Trace _nr_trace;

  Hilt_CatalogSeriesActivity() {
    _initHiltInternal();
  }

  Hilt_CatalogSeriesActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // The listener is registered at construction because ComponentActivity sends context
    // availability during onCreate. This makes injected fields ready before subclass code that
    // runs after super.onCreate.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Returns the component manager for this activity.
   */
  public GeneratedComponentManager componentManager() {
    return componentManagerInternal();
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag is set before injecting, so a second inject() call, from the listener or from a
    // subclass, does nothing.
    if (!injected) {
      injected = true;
      ((CatalogSeriesActivity_GeneratedInjector) generatedComponent()).injectCatalogSeriesActivity(UnsafeCasts.<CatalogSeriesActivity>unsafeCast(this));
    }
  }

  public final ActivityComponentManager componentManagerInternal() {
    // Double-checked locking on a volatile field: at most one manager is created even with several
    // callers at once, and later calls skip the lock.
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

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass's default factory. ViewModels registered with Hilt are built by Hilt,
    // and any others fall back to the wrapped factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void _nr_setTrace(Trace trace){
        try {
            this._nr_trace = trace;
        } catch (Exception e){
        }
    }
  @Override
  protected void onStart() {
    super.onStart();
    // super.onStart runs first, then the monitor is told an activity started; onStop reports the
    // matching stop after super.onStop.
    ApplicationStateMonitor.getInstance().activityStarted();
  }

  @Override
  protected void onStop() {
    super.onStop();
    ApplicationStateMonitor.getInstance().activityStopped();
  }
}
