/*
 * Hands the default coroutine dispatcher to Dagger by calling the module object and failing fast
 * on null. The factory keeps no state, so create() returns one shared instance.
 */
package com.galratix.app.books.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.galratix.app.books.di.Dispatcher")
@DaggerGenerated
public final class DispatcherModule_ProvidesDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesDefaultDispatcher();
  }

  public static DispatcherModule_ProvidesDefaultDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesDefaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(DispatcherModule.INSTANCE.providesDefaultDispatcher());
  }

  /**
   * Class initialization runs on first access from create(), so the JVM builds the instance once,
   * lazily and without explicit locking.
   */
  private static final class InstanceHolder {
    private static final DispatcherModule_ProvidesDefaultDispatcherFactory INSTANCE = new DispatcherModule_ProvidesDefaultDispatcherFactory();
  }
}
