/*
 * Supplies CheckDrmLicenseUseCase by handing one DrmRepository to UseCaseModule.INSTANCE, with a
 * null check on the result.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.DrmRepository;
import com.galratix.app.books.domain.usecase.CheckDrmLicenseUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is metadata only, and no instance is stored in this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideCheckDrmLicenseUseCaseFactory implements Factory<CheckDrmLicenseUseCase> {
  private final Provider<DrmRepository> drmRepositoryProvider;

  public UseCaseModule_ProvideCheckDrmLicenseUseCaseFactory(
      Provider<DrmRepository> drmRepositoryProvider) {
    this.drmRepositoryProvider = drmRepositoryProvider;
  }

  @Override
  public CheckDrmLicenseUseCase get() {
    // Every get resolves the repository provider anew and builds a new use case.
    return provideCheckDrmLicenseUseCase(drmRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideCheckDrmLicenseUseCaseFactory create(
      Provider<DrmRepository> drmRepositoryProvider) {
    // create is equivalent to calling the constructor, and both only store the provider.
    return new UseCaseModule_ProvideCheckDrmLicenseUseCaseFactory(drmRepositoryProvider);
  }

  public static CheckDrmLicenseUseCase provideCheckDrmLicenseUseCase(DrmRepository drmRepository) {
    // A null from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideCheckDrmLicenseUseCase(drmRepository));
  }
}
