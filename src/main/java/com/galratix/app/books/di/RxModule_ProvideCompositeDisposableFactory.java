/*
 * Supplies a CompositeDisposable, taken from the module object each time get() runs. The factory
 * is stateless, so create() hands out a single shared instance.
 */
package com.galratix.app.books.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The recorded ViewModel scope, not this factory, decides how long one disposable is shared. get()
 * alone returns whatever the module gives on every call.
 */
@ScopeMetadata("dagger.hilt.android.scopes.ViewModelScoped")
@QualifierMetadata
@DaggerGenerated
public final class RxModule_ProvideCompositeDisposableFactory implements Factory<CompositeDisposable> {
  @Override
  public CompositeDisposable get() {
    return provideCompositeDisposable();
  }

  public static RxModule_ProvideCompositeDisposableFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CompositeDisposable provideCompositeDisposable() {
    return Preconditions.checkNotNullFromProvides(RxModule.INSTANCE.provideCompositeDisposable());
  }

  private static final class InstanceHolder {
    private static final RxModule_ProvideCompositeDisposableFactory INSTANCE = new RxModule_ProvideCompositeDisposableFactory();
  }
}
