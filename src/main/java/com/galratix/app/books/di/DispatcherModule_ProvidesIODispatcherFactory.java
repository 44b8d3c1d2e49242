/*
 * Hands the IO coroutine dispatcher to Dagger in the same way as the default dispatcher factory.
 * It is a stateless shared instance whose get() calls the module object each time.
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
public final class DispatcherModule_ProvidesIODispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesIODispatcher();
  }

  public static DispatcherModule_ProvidesIODispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws if the module returns null, so a missing dispatcher fails here
   * rather than at first use.
   */
  public static CoroutineDispatcher providesIODispatcher() {
    return Preconditions.checkNotNullFromProvides(DispatcherModule.INSTANCE.providesIODispatcher());
  }

  private static final class InstanceHolder {
    private static final DispatcherModule_ProvidesIODispatcherFactory INSTANCE = new DispatcherModule_ProvidesIODispatcherFactory();
  }
}
