/*
 * Constructs CheckCSAMStatusUseCase from the preference helper and an auth repository, pulled from
 * two stored providers on every get(). No instance is kept, so separate calls produce separate use
 * cases over whatever the providers return.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckCSAMStatusUseCase_Factory implements Factory<CheckCSAMStatusUseCase> {
  private final Provider<PreferenceHelper> preferenceHelperProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  public CheckCSAMStatusUseCase_Factory(Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
  }

  @Override
  public CheckCSAMStatusUseCase get() {
    // Preference helper first, repository second; an exception from the first provider means the
    // second is never queried.
    return newInstance(preferenceHelperProvider.get(), dmmAuthRepositoryProvider.get());
  }

  public static CheckCSAMStatusUseCase_Factory create(
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    return new CheckCSAMStatusUseCase_Factory(preferenceHelperProvider, dmmAuthRepositoryProvider);
  }

  // Static builder that takes resolved values and calls the constructor with them in the same
  // order.
  public static CheckCSAMStatusUseCase newInstance(PreferenceHelper preferenceHelper,
      DmmAuthRepository dmmAuthRepository) {
    return new CheckCSAMStatusUseCase(preferenceHelper, dmmAuthRepository);
  }
}
