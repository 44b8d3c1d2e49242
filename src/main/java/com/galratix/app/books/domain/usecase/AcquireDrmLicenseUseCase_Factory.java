/*
 * Creates AcquireDrmLicenseUseCase by calling its constructor with a DrmRepository taken from the
 * one stored provider; there is no module method and no null check on the constructed object.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.DrmRepository;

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
public final class AcquireDrmLicenseUseCase_Factory implements Factory<AcquireDrmLicenseUseCase> {
  private final Provider<DrmRepository> drmRepositoryProvider;

  public AcquireDrmLicenseUseCase_Factory(Provider<DrmRepository> drmRepositoryProvider) {
    this.drmRepositoryProvider = drmRepositoryProvider;
  }

  @Override
  public AcquireDrmLicenseUseCase get() {
    // A new use case is constructed on every call, since the scope metadata is empty and nothing
    // is cached.
    return newInstance(drmRepositoryProvider.get());
  }

  public static AcquireDrmLicenseUseCase_Factory create(
      Provider<DrmRepository> drmRepositoryProvider) {
    return new AcquireDrmLicenseUseCase_Factory(drmRepositoryProvider);
  }

  // Lets callers that already hold a repository build the use case directly, skipping the
  // provider.
  public static AcquireDrmLicenseUseCase newInstance(DrmRepository drmRepository) {
    return new AcquireDrmLicenseUseCase(drmRepository);
  }
}
