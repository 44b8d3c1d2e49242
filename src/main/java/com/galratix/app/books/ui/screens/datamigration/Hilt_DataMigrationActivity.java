/*
 * Abstract base activity that connects DataMigrationActivity to Hilt and to the New Relic agent.
 * Each constructor registers a context-available listener, and once the activity receives its
 * context, inject runs once. Through a lazily created ActivityComponentManager, inject casts the
 * activity component to DataMigrationActivity_GeneratedInjector and fills the activity's fields.
 * The default ViewModel factory is wrapped so Hilt can build view models named in its key set.
 * onStart and onStop report visibility to the agent's application state monitor, which also
 * receives a trace through _nr_setTrace.
 */
package com.galratix.app.books.ui.screens.datamigration;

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
public abstract class Hilt_DataMigrationActivity extends AppCompatActivity implements GeneratedComponentManagerHolder,TraceFieldInterface {
  /**
   * Declared volatile so that the double-checked locking in getActivityComponentManager publishes
   * a fully built manager to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Prevents a second injection if inject is reached again, for example by a subclass call after
   * the context callback has already run.
   */
  private boolean injected = false;

  Hilt_DataMigrationActivity() {
    super();
    _initHiltInternal();
  }

  Hilt_DataMigrationActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  /**
   * Injection waits for the context callback, which androidx dispatches at the start of
   * ComponentActivity.onCreate. As a result, injected fields are ready as soon as a subclass's
   * call to super.onCreate returns.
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
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  /**
   * Double-checked locking. The unsynchronised first check avoids taking the lock once the manager
   * exists, and the second check stops two threads from both creating one.
   */
  public final ActivityComponentManager getActivityComponentManager() {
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
   * Protected so a subclass can supply a different manager. It is called at most once per
   * activity, under the lock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return getActivityComponentManager();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a call made again during injection does not start a
      // second one.
      injected = true;
      ((DataMigrationActivity_GeneratedInjector) generatedComponent()).injectDataMigrationActivity((DataMigrationActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Wraps the default factory so that view models whose keys Hilt registered, such as
   * DataMigrationViewModel, are built from the component. Other view models fall back to the
   * superclass factory passed in here.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Trace handed to the activity by the New Relic agent through _nr_setTrace.
   */
  public Trace _nr_trace;

  @Override
  public void _nr_setTrace(Trace trace) {
    // A plain field assignment. The surrounding try/catch discards any exception, so this agent
    // callback never throws back into the caller.
    try {
      this._nr_trace = trace;
    } catch (Exception e) {
    }
  }

  @Override
  protected void onStart() {
    // super.onStart runs first, so the framework has started the activity before the agent records
    // it as started.
    super.onStart();
    ApplicationStateMonitor.getInstance().activityStarted();
  }

  @Override
  protected void onStop() {
    // The stop is reported only after the framework's own onStop has completed.
    super.onStop();
    ApplicationStateMonitor.getInstance().activityStopped();
  }
}
