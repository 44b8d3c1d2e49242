/*
 * Creates DrmRepositoryImpl instances for Dagger from three providers: the DRM API, the open-auth
 * preference and the download-file helper. The providers are stored once, through the constructor
 * or create. Each get() resolves all three and passes them, in that order, to newInstance, which
 * constructs a new repository.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.dmmbooks.domain.api.DrmApi;
import com.galratix.app.dmmbooks.infra.downloadfile.DownloadFileHelper;
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope and qualifier metadata mean that no dependency here needs a qualifier and that the
 * factory keeps no instance between calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DrmRepositoryImpl_Factory implements Factory<DrmRepositoryImpl> {
  private final Provider<DrmApi> drmApiProvider;

  private final Provider<DmmOpenAuthPreference> authPreferenceProvider;

  private final Provider<DownloadFileHelper> downloadFileHelperProvider;

  public DrmRepositoryImpl_Factory(Provider<DrmApi> drmApiProvider,
      Provider<DmmOpenAuthPreference> authPreferenceProvider,
      Provider<DownloadFileHelper> downloadFileHelperProvider) {
    this.drmApiProvider = drmApiProvider;
    this.authPreferenceProvider = authPreferenceProvider;
    this.downloadFileHelperProvider = downloadFileHelperProvider;
  }

  @Override
  public DrmRepositoryImpl get() {
    // Providers are resolved left to right, DRM API first and file helper last, and if one throws,
    // the providers after it are not called.
    return newInstance(drmApiProvider.get(), authPreferenceProvider.get(), downloadFileHelperProvider.get());
  }

  public static DrmRepositoryImpl_Factory create(Provider<DrmApi> drmApiProvider,
      Provider<DmmOpenAuthPreference> authPreferenceProvider,
      Provider<DownloadFileHelper> downloadFileHelperProvider) {
    return new DrmRepositoryImpl_Factory(drmApiProvider, authPreferenceProvider, downloadFileHelperProvider);
  }

  public static DrmRepositoryImpl newInstance(DrmApi drmApi, DmmOpenAuthPreference authPreference,
      DownloadFileHelper downloadFileHelper) {
    return new DrmRepositoryImpl(drmApi, authPreference, downloadFileHelper);
  }
}
