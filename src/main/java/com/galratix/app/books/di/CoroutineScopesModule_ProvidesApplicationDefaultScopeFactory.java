/*
 * Supplies the CoroutineScope bound under ApplicationDefaultScope. get() obtains a
 * CoroutineDispatcher from dispatcherProvider and passes it to
 * CoroutineScopesModule.INSTANCE.providesApplicationDefaultScope, rejecting a null scope.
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
 * Two qualifiers are listed. ApplicationDefaultScope tags the scope this binding produces, and
 * Dispatcher tags the dispatcher it consumes. Both are needed to tell these bindings apart from
 * other CoroutineScope and CoroutineDispatcher bindings.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.galratix.app.books.di.ApplicationDefaultScope",
    "com.galratix.app.books.di.Dispatcher"
})
@DaggerGenerated
public final class CoroutineScopesModule_ProvidesApplicationDefaultScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CoroutineScopesModule_ProvidesApplicationDefaultScopeFactory(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The dispatcher is looked up on each call, and the module method runs each time. A single
    // shared scope therefore depends on the Singleton scope being applied outside this class.
    return providesApplicationDefaultScope(dispatcherProvider.get());
  }

  public static CoroutineScopesModule_ProvidesApplicationDefaultScopeFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CoroutineScopesModule_ProvidesApplicationDefaultScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope providesApplicationDefaultScope(CoroutineDispatcher dispatcher) {
    // A null scope from the module becomes a NullPointerException instead of an injected null.
    return Preconditions.checkNotNullFromProvides(CoroutineScopesModule.INSTANCE.providesApplicationDefaultScope(dispatcher));
  }
}
