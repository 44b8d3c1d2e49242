/*
 * Builds CheckNeedSyncByPurchasedDateUseCase from a DmmAuthRepository and a SyncStatePreference.
 * The preference type lives in the dmmbooks.preference package, outside the books domain, so the
 * graph must bind it before this factory can resolve. Construction only stores the providers. get
 * resolves both in that order and passes them to UseCaseModule.INSTANCE, whose result must not be
 * null.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.usecase.CheckNeedSyncByPurchasedDateUseCase;
import com.galratix.app.dmmbooks.preference.SyncStatePreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideCheckNeedSyncByPurchasedDateUseCaseFactory implements Factory<CheckNeedSyncByPurchasedDateUseCase> {
  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<SyncStatePreference> syncStatePreferenceProvider;

  public UseCaseModule_ProvideCheckNeedSyncByPurchasedDateUseCaseFactory(
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<SyncStatePreference> syncStatePreferenceProvider) {
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.syncStatePreferenceProvider = syncStatePreferenceProvider;
  }

  @Override
  public CheckNeedSyncByPurchasedDateUseCase get() {
    // Neither dependency is cached here, so two get calls may build two use cases around two
    // resolved preference objects, depending on how those providers are scoped.
    return provideCheckNeedSyncByPurchasedDateUseCase(dmmAuthRepositoryProvider.get(), syncStatePreferenceProvider.get());
  }

  public static UseCaseModule_ProvideCheckNeedSyncByPurchasedDateUseCaseFactory create(
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<SyncStatePreference> syncStatePreferenceProvider) {
    return new UseCaseModule_ProvideCheckNeedSyncByPurchasedDateUseCaseFactory(dmmAuthRepositoryProvider, syncStatePreferenceProvider);
  }

  public static CheckNeedSyncByPurchasedDateUseCase provideCheckNeedSyncByPurchasedDateUseCase(
      DmmAuthRepository dmmAuthRepository, SyncStatePreference syncStatePreference) {
    // A null module result throws a NullPointerException here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideCheckNeedSyncByPurchasedDateUseCase(dmmAuthRepository, syncStatePreference));
  }
}
