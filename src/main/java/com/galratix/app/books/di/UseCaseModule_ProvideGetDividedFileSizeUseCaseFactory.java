/*
 * Provides a GetDividedFileSizeUseCase made by UseCaseModule from the application Context and a
 * DownloadAuthRepository, both fetched lazily when get() runs.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.DownloadAuthRepository;
import com.galratix.app.books.domain.usecase.GetDividedFileSizeUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideGetDividedFileSizeUseCaseFactory implements Factory<GetDividedFileSizeUseCase> {
  private final Provider<Context> contextProvider;

  /**
   * Only the repository input is unqualified; the qualifier metadata applies to the Context
   * provider.
   */
  private final Provider<DownloadAuthRepository> downloadAuthRepositoryProvider;

  /**
   * Construction only captures the providers; calling it does not touch the repository.
   */
  public UseCaseModule_ProvideGetDividedFileSizeUseCaseFactory(Provider<Context> contextProvider,
      Provider<DownloadAuthRepository> downloadAuthRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.downloadAuthRepositoryProvider = downloadAuthRepositoryProvider;
  }

  @Override
  public GetDividedFileSizeUseCase get() {
    // Context is requested first, then the repository; the pair goes straight into the static
    // method, so both paths share one null check.
    return provideGetDividedFileSizeUseCase(contextProvider.get(), downloadAuthRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetDividedFileSizeUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<DownloadAuthRepository> downloadAuthRepositoryProvider) {
    return new UseCaseModule_ProvideGetDividedFileSizeUseCaseFactory(contextProvider, downloadAuthRepositoryProvider);
  }

  public static GetDividedFileSizeUseCase provideGetDividedFileSizeUseCase(Context context,
      DownloadAuthRepository downloadAuthRepository) {
    // checkNotNullFromProvides turns a null module result into an exception rather than letting it
    // be injected into callers.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideGetDividedFileSizeUseCase(context, downloadAuthRepository));
  }
}
