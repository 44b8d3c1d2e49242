/*
 * Creates GetDividedFileSizeUseCase objects from a DownloadAuthRepository provider and a provider
 * of the app's HttpURLConnectionProvider type. Both are read on every get() and passed straight to
 * the use case constructor.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.DownloadAuthRepository;
import com.galratix.app.dmmbooks.di.provider.HttpURLConnectionProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetDividedFileSizeUseCase_Factory implements Factory<GetDividedFileSizeUseCase> {
  private final Provider<DownloadAuthRepository> downloadAuthRepositoryProvider;

  /**
   * The field holds a javax Provider that yields an HttpURLConnectionProvider, an app type from
   * the di provider package. Calling get() on it returns that object, not a connection.
   */
  private final Provider<HttpURLConnectionProvider> httpURLConnectionProvider;

  public GetDividedFileSizeUseCase_Factory(
      Provider<DownloadAuthRepository> downloadAuthRepositoryProvider,
      Provider<HttpURLConnectionProvider> httpURLConnectionProvider) {
    this.downloadAuthRepositoryProvider = downloadAuthRepositoryProvider;
    this.httpURLConnectionProvider = httpURLConnectionProvider;
  }

  @Override
  public GetDividedFileSizeUseCase get() {
    // Reads the repository first and the connection provider second, matching the constructor's
    // parameter order.
    return newInstance(downloadAuthRepositoryProvider.get(), httpURLConnectionProvider.get());
  }

  public static GetDividedFileSizeUseCase_Factory create(
      Provider<DownloadAuthRepository> downloadAuthRepositoryProvider,
      Provider<HttpURLConnectionProvider> httpURLConnectionProvider) {
    return new GetDividedFileSizeUseCase_Factory(downloadAuthRepositoryProvider, httpURLConnectionProvider);
  }

  public static GetDividedFileSizeUseCase newInstance(
      DownloadAuthRepository downloadAuthRepository,
      HttpURLConnectionProvider httpURLConnectionProvider) {
    return new GetDividedFileSizeUseCase(downloadAuthRepository, httpURLConnectionProvider);
  }
}
