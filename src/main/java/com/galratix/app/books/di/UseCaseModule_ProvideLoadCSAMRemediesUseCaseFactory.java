/*
 * Builds LoadCSAMRemediesUseCase objects from a CSAMCheckRepository and a CSAMCountryRepository.
 * Each get() resolves the check repository, then the country repository, and passes both to
 * provideLoadCSAMRemediesUseCase, which obtains the use case from UseCaseModule.INSTANCE and
 * throws if it is null. CSAMCountryRepository is also the sole input to the LoadCSAMCountryUseCase
 * factory, so both use cases draw on the same unqualified binding.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.CSAMCheckRepository;
import com.galratix.app.books.domain.repository.CSAMCountryRepository;
import com.galratix.app.books.domain.usecase.LoadCSAMRemediesUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideLoadCSAMRemediesUseCaseFactory implements Factory<LoadCSAMRemediesUseCase> {
  /**
   * Resolved on each get(). The factory stores no repositories of its own.
   */
  private final Provider<CSAMCheckRepository> csamCheckRepositoryProvider;

  private final Provider<CSAMCountryRepository> csamCountryRepositoryProvider;

  public UseCaseModule_ProvideLoadCSAMRemediesUseCaseFactory(
      Provider<CSAMCheckRepository> csamCheckRepositoryProvider,
      Provider<CSAMCountryRepository> csamCountryRepositoryProvider) {
    this.csamCheckRepositoryProvider = csamCheckRepositoryProvider;
    this.csamCountryRepositoryProvider = csamCountryRepositoryProvider;
  }

  @Override
  public LoadCSAMRemediesUseCase get() {
    return provideLoadCSAMRemediesUseCase(csamCheckRepositoryProvider.get(), csamCountryRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLoadCSAMRemediesUseCaseFactory create(
      Provider<CSAMCheckRepository> csamCheckRepositoryProvider,
      Provider<CSAMCountryRepository> csamCountryRepositoryProvider) {
    return new UseCaseModule_ProvideLoadCSAMRemediesUseCaseFactory(csamCheckRepositoryProvider, csamCountryRepositoryProvider);
  }

  public static LoadCSAMRemediesUseCase provideLoadCSAMRemediesUseCase(
      CSAMCheckRepository csamCheckRepository, CSAMCountryRepository csamCountryRepository) {
    // Argument order follows the module method's parameters: check repository, then country
    // repository. A null result throws here.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadCSAMRemediesUseCase(csamCheckRepository, csamCountryRepository));
  }
}
