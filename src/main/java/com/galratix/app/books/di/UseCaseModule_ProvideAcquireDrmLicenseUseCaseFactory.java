/*
 * Builds the DRM license use case from a DrmRepository. get() resolves the repository provider at
 * call time and hands the repository to the module object, which returns the use case. Nothing is
 * cached, so a single shared use case needs the recorded singleton scope to be applied where this
 * factory is wrapped.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.DrmRepository;
import com.galratix.app.books.domain.usecase.AcquireDrmLicenseUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No qualifier is recorded, so the use case is bound by its type alone.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideAcquireDrmLicenseUseCaseFactory implements Factory<AcquireDrmLicenseUseCase> {
  private final Provider<DrmRepository> drmRepositoryProvider;

  public UseCaseModule_ProvideAcquireDrmLicenseUseCaseFactory(
      Provider<DrmRepository> drmRepositoryProvider) {
    this.drmRepositoryProvider = drmRepositoryProvider;
  }

  @Override
  public AcquireDrmLicenseUseCase get() {
    return provideAcquireDrmLicenseUseCase(drmRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideAcquireDrmLicenseUseCaseFactory create(
      Provider<DrmRepository> drmRepositoryProvider) {
    return new UseCaseModule_ProvideAcquireDrmLicenseUseCaseFactory(drmRepositoryProvider);
  }

  /**
   * A null use case from the module is turned into an exception.
   */
  public static AcquireDrmLicenseUseCase provideAcquireDrmLicenseUseCase(
      DrmRepository drmRepository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideAcquireDrmLicenseUseCase(drmRepository));
  }
}
