/*
 * Provides a DownloadAllCancelUseCase built by UseCaseModule from the application Context, which
 * is fetched only when get() is called.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.usecase.DownloadAllCancelUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideDownloadAllCancelUseCaseFactory implements Factory<DownloadAllCancelUseCase> {
  private final Provider<Context> contextProvider;

  public UseCaseModule_ProvideDownloadAllCancelUseCaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadAllCancelUseCase get() {
    // The Context is looked up on every call rather than once in the constructor, so the factory
    // keeps no reference to a Context itself.
    return provideDownloadAllCancelUseCase(contextProvider.get());
  }

  public static UseCaseModule_ProvideDownloadAllCancelUseCaseFactory create(
      Provider<Context> contextProvider) {
    return new UseCaseModule_ProvideDownloadAllCancelUseCaseFactory(contextProvider);
  }

  public static DownloadAllCancelUseCase provideDownloadAllCancelUseCase(Context context) {
    // A null return from the module is turned into an exception here instead of being injected.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideDownloadAllCancelUseCase(context));
  }
}
