/*
 * Creates LoadSearchListUseCase instances from the application Context alone. get() resolves the
 * Context provider and delegates to UseCaseModule.INSTANCE through a static helper that refuses a
 * null result.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.usecase.LoadSearchListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
public final class UseCaseModule_ProvideLoadSearchListUseCaseFactory implements Factory<LoadSearchListUseCase> {
  private final Provider<Context> contextProvider;

  public UseCaseModule_ProvideLoadSearchListUseCaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LoadSearchListUseCase get() {
    return provideLoadSearchListUseCase(contextProvider.get());
  }

  public static UseCaseModule_ProvideLoadSearchListUseCaseFactory create(
      Provider<Context> contextProvider) {
    return new UseCaseModule_ProvideLoadSearchListUseCaseFactory(contextProvider);
  }

  /**
   * Static so the use case can be built from a Context directly, without constructing a factory; a
   * null return from the module becomes a NullPointerException.
   */
  public static LoadSearchListUseCase provideLoadSearchListUseCase(Context context) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadSearchListUseCase(context));
  }
}
