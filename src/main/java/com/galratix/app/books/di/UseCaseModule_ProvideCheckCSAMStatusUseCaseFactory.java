/*
 * Builds CheckCSAMStatusUseCase from a PreferenceHelper and a DmmAuthRepository. The
 * PreferenceHelper comes from the dmmbooks infra.preference package rather than the books domain,
 * so this use case combines a preference-layer helper with a domain repository. Both providers are
 * stored unchanged and resolved only inside get or by callers of the static method.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.usecase.CheckCSAMStatusUseCase;
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideCheckCSAMStatusUseCaseFactory implements Factory<CheckCSAMStatusUseCase> {
  /**
   * This dependency is imported from the dmmbooks package tree rather than books, which matters
   * when moving or renaming either package.
   */
  private final Provider<PreferenceHelper> preferenceHelperProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  public UseCaseModule_ProvideCheckCSAMStatusUseCaseFactory(
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
  }

  @Override
  public CheckCSAMStatusUseCase get() {
    // The preference helper is resolved first and the auth repository second, on every call and
    // with no caching.
    return provideCheckCSAMStatusUseCase(preferenceHelperProvider.get(), dmmAuthRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideCheckCSAMStatusUseCaseFactory create(
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    return new UseCaseModule_ProvideCheckCSAMStatusUseCaseFactory(preferenceHelperProvider, dmmAuthRepositoryProvider);
  }

  public static CheckCSAMStatusUseCase provideCheckCSAMStatusUseCase(
      PreferenceHelper preferenceHelper, DmmAuthRepository dmmAuthRepository) {
    // Throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideCheckCSAMStatusUseCase(preferenceHelper, dmmAuthRepository));
  }
}
