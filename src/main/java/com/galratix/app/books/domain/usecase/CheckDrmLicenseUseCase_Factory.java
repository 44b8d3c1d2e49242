/*
 * Constructs CheckDrmLicenseUseCase from a DrmRepository pulled from one stored provider; it has
 * the same shape as the license-acquire factory but yields a different use case type.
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
public final class CheckDrmLicenseUseCase_Factory implements Factory<CheckDrmLicenseUseCase> {
  private final Provider<DrmRepository> drmRepositoryProvider;

  public CheckDrmLicenseUseCase_Factory(Provider<DrmRepository> drmRepositoryProvider) {
    this.drmRepositoryProvider = drmRepositoryProvider;
  }

  @Override
  public CheckDrmLicenseUseCase get() {
    // Unscoped: each call resolves the repository again and builds a new instance, with no null
    // check on the result.
    return newInstance(drmRepositoryProvider.get());
  }

  public static CheckDrmLicenseUseCase_Factory create(
      Provider<DrmRepository> drmRepositoryProvider) {
    return new CheckDrmLicenseUseCase_Factory(drmRepositoryProvider);
  }

  // Builds from a supplied repository without touching the provider.
  public static CheckDrmLicenseUseCase newInstance(DrmRepository drmRepository) {
    return new CheckDrmLicenseUseCase(drmRepository);
  }
}
