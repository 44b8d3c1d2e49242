/*
 * Yields a DownloadCancelUseCase: get() asks the provider for the application Context and passes
 * it to UseCaseModule's matching method.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.usecase.DownloadCancelUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata marks the Context input as the application context.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideDownloadCancelUseCaseFactory implements Factory<DownloadCancelUseCase> {
  private final Provider<Context> contextProvider;

  /**
   * Holds the Context provider as given; no lookup or validation happens at construction.
   */
  public UseCaseModule_ProvideDownloadCancelUseCaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadCancelUseCase get() {
    return provideDownloadCancelUseCase(contextProvider.get());
  }

  public static UseCaseModule_ProvideDownloadCancelUseCaseFactory create(
      Provider<Context> contextProvider) {
    return new UseCaseModule_ProvideDownloadCancelUseCaseFactory(contextProvider);
  }

  /**
   * Usable directly with a resolved Context; the module's result passes through
   * checkNotNullFromProvides, which throws on null.
   */
  public static DownloadCancelUseCase provideDownloadCancelUseCase(Context context) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideDownloadCancelUseCase(context));
  }
}
