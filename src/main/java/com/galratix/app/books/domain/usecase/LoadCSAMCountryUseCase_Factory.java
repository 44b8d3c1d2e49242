/*
 * Builds LoadCSAMCountryUseCase objects for Dagger: create wraps a CSAMCountryRepository provider
 * in a new factory, and each get resolves it and passes the repository to newInstance.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.CSAMCountryRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoadCSAMCountryUseCase_Factory implements Factory<LoadCSAMCountryUseCase> {
  private final Provider<CSAMCountryRepository> csamCountryRepositoryProvider;

  public LoadCSAMCountryUseCase_Factory(
      Provider<CSAMCountryRepository> csamCountryRepositoryProvider) {
    this.csamCountryRepositoryProvider = csamCountryRepositoryProvider;
  }

  @Override
  public LoadCSAMCountryUseCase get() {
    // Asks the provider on every call, so each get returns a new use case.
    return newInstance(csamCountryRepositoryProvider.get());
  }

  public static LoadCSAMCountryUseCase_Factory create(
      Provider<CSAMCountryRepository> csamCountryRepositoryProvider) {
    return new LoadCSAMCountryUseCase_Factory(csamCountryRepositoryProvider);
  }

  // Builds the use case from a resolved repository without using any provider.
  public static LoadCSAMCountryUseCase newInstance(CSAMCountryRepository csamCountryRepository) {
    return new LoadCSAMCountryUseCase(csamCountryRepository);
  }
}
