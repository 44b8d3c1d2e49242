/*
 * Builds LoadCSAMCountryUseCase objects from a single CSAMCountryRepository. get() resolves the
 * repository from its provider and passes it to provideLoadCSAMCountryUseCase, which delegates to
 * UseCaseModule.INSTANCE and rejects a null result.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.CSAMCountryRepository;
import com.galratix.app.books.domain.usecase.LoadCSAMCountryUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideLoadCSAMCountryUseCaseFactory implements Factory<LoadCSAMCountryUseCase> {
  /**
   * The same repository provider is used on every get(). Whether calls share one repository
   * depends on that provider, not on this factory.
   */
  private final Provider<CSAMCountryRepository> csamCountryRepositoryProvider;

  public UseCaseModule_ProvideLoadCSAMCountryUseCaseFactory(
      Provider<CSAMCountryRepository> csamCountryRepositoryProvider) {
    this.csamCountryRepositoryProvider = csamCountryRepositoryProvider;
  }

  @Override
  public LoadCSAMCountryUseCase get() {
    return provideLoadCSAMCountryUseCase(csamCountryRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLoadCSAMCountryUseCaseFactory create(
      Provider<CSAMCountryRepository> csamCountryRepositoryProvider) {
    return new UseCaseModule_ProvideLoadCSAMCountryUseCaseFactory(csamCountryRepositoryProvider);
  }

  public static LoadCSAMCountryUseCase provideLoadCSAMCountryUseCase(
      CSAMCountryRepository csamCountryRepository) {
    // Throws instead of returning null, so a module method that yields null fails when the use
    // case is requested rather than later when it is used.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadCSAMCountryUseCase(csamCountryRepository));
  }
}
