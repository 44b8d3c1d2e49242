/*
 * Provides the CoroutineScope bound under ApplicationIOScope. get() reads a CoroutineDispatcher
 * from dispatcherProvider and hands it to
 * CoroutineScopesModule.INSTANCE.providesApplicationIOScope, with a null check on the result.
 */
package com.galratix.app.books.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * ApplicationIOScope qualifies the scope returned here, and Dispatcher qualifies the injected
 * dispatcher. They keep this binding apart from the default-scope binding that has the same types.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.galratix.app.books.di.ApplicationIOScope",
    "com.galratix.app.books.di.Dispatcher"
})
@DaggerGenerated
public final class CoroutineScopesModule_ProvidesApplicationIOScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CoroutineScopesModule_ProvidesApplicationIOScopeFactory(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // No scope is cached in this class. Each get() resolves the dispatcher and calls the module
    // method again, so reuse relies on the recorded Singleton scope being enforced elsewhere.
    return providesApplicationIOScope(dispatcherProvider.get());
  }

  public static CoroutineScopesModule_ProvidesApplicationIOScopeFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CoroutineScopesModule_ProvidesApplicationIOScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope providesApplicationIOScope(CoroutineDispatcher dispatcher) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(CoroutineScopesModule.INSTANCE.providesApplicationIOScope(dispatcher));
  }
}
