/*
 * Base application class that makes the app-wide Dagger component through
 * ApplicationComponentManager. It injects the DmmApplication subclass once, in onCreate, before
 * the platform's own onCreate runs.
 */
package com.galratix.app.dmmbooks;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DmmApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * The supplier builds the singleton component and hands this Application to
   * ApplicationContextModule as its context source.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerDmmApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_DmmApplication.this))
          .build();
    }
  });
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  protected void hiltInternalInject() {
    // The flag makes injection a one-time step, so a second call returns without touching the
    // component.
    if (!injected) {
      injected = true;
      ((DmmApplication_GeneratedInjector) generatedComponent()).injectDmmApplication(UnsafeCasts.<DmmApplication>unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onCreate() {
    // Injection runs first, so a subclass onCreate that calls super before its own work finds its
    // fields already set.
    hiltInternalInject();
    super.onCreate();
  }
}
