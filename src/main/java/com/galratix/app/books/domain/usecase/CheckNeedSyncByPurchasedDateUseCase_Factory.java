/*
 * Constructs CheckNeedSyncByPurchasedDateUseCase from an auth repository and a
 * SyncStatePreference, each pulled from a stored provider whenever get() runs. The sync-state
 * preference is a separate type from the preference helper injected by other factories here, so
 * the two are separate bindings.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.dmmbooks.preference.SyncStatePreference;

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
public final class CheckNeedSyncByPurchasedDateUseCase_Factory implements Factory<CheckNeedSyncByPurchasedDateUseCase> {
  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  // Held as a provider so the preference object is obtained per get() call rather than once at
  // factory construction.
  private final Provider<SyncStatePreference> syncStatePreferenceProvider;

  public CheckNeedSyncByPurchasedDateUseCase_Factory(
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<SyncStatePreference> syncStatePreferenceProvider) {
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.syncStatePreferenceProvider = syncStatePreferenceProvider;
  }

  @Override
  public CheckNeedSyncByPurchasedDateUseCase get() {
    // The repository is resolved before the preference, and a fresh use case is returned each
    // time.
    return newInstance(dmmAuthRepositoryProvider.get(), syncStatePreferenceProvider.get());
  }

  public static CheckNeedSyncByPurchasedDateUseCase_Factory create(
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<SyncStatePreference> syncStatePreferenceProvider) {
    return new CheckNeedSyncByPurchasedDateUseCase_Factory(dmmAuthRepositoryProvider, syncStatePreferenceProvider);
  }

  // Static builder for already resolved values, bypassing both providers.
  public static CheckNeedSyncByPurchasedDateUseCase newInstance(
      DmmAuthRepository dmmAuthRepository, SyncStatePreference syncStatePreference) {
    return new CheckNeedSyncByPurchasedDateUseCase(dmmAuthRepository, syncStatePreference);
  }
}
