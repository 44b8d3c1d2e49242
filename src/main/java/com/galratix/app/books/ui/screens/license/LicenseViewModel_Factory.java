/*
 * Creates LicenseViewModel instances for Dagger from a LicenseRepository provider. The constructor
 * and create only store the provider. get asks the provider for a repository on each call and
 * hands it to newInstance, so whether instances share a repository depends on how that provider is
 * scoped.
 */
package com.galratix.app.books.ui.screens.license;

import com.galratix.app.books.domain.repository.LicenseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LicenseViewModel_Factory implements Factory<LicenseViewModel> {
  private final Provider<LicenseRepository> repositoryProvider;

  public LicenseViewModel_Factory(Provider<LicenseRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LicenseViewModel get() {
    // Returns a new LicenseViewModel on every call; nothing here caches it.
    return newInstance(repositoryProvider.get());
  }

  public static LicenseViewModel_Factory create(
      Provider<LicenseRepository> repositoryProvider) {
    return new LicenseViewModel_Factory(repositoryProvider);
  }

  public static LicenseViewModel newInstance(LicenseRepository repository) {
    return new LicenseViewModel(repository);
  }
}
