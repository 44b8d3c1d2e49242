/*
 * Builds LoadCSAMRemediesUseCase objects for Dagger from a CSAMCheckRepository provider and a
 * CSAMCountryRepository provider. create stores both providers in a new factory, and each get
 * resolves them in constructor order and hands them to newInstance. The country repository type is
 * also what LoadCSAMCountryUseCase_Factory takes.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.CSAMCheckRepository;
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
public final class LoadCSAMRemediesUseCase_Factory implements Factory<LoadCSAMRemediesUseCase> {
  // Kept unresolved until get runs, like the country repository provider below.
  private final Provider<CSAMCheckRepository> csamCheckRepositoryProvider;

  private final Provider<CSAMCountryRepository> csamCountryRepositoryProvider;

  public LoadCSAMRemediesUseCase_Factory(
      Provider<CSAMCheckRepository> csamCheckRepositoryProvider,
      Provider<CSAMCountryRepository> csamCountryRepositoryProvider) {
    this.csamCheckRepositoryProvider = csamCheckRepositoryProvider;
    this.csamCountryRepositoryProvider = csamCountryRepositoryProvider;
  }

  @Override
  public LoadCSAMRemediesUseCase get() {
    // Resolves the check repository first and the country repository second; a failure in either
    // stops construction.
    return newInstance(csamCheckRepositoryProvider.get(), csamCountryRepositoryProvider.get());
  }

  public static LoadCSAMRemediesUseCase_Factory create(
      Provider<CSAMCheckRepository> csamCheckRepositoryProvider,
      Provider<CSAMCountryRepository> csamCountryRepositoryProvider) {
    return new LoadCSAMRemediesUseCase_Factory(csamCheckRepositoryProvider, csamCountryRepositoryProvider);
  }

  // Builds the use case directly from the two repositories, in constructor order.
  public static LoadCSAMRemediesUseCase newInstance(CSAMCheckRepository csamCheckRepository,
      CSAMCountryRepository csamCountryRepository) {
    return new LoadCSAMRemediesUseCase(csamCheckRepository, csamCountryRepository);
  }
}
