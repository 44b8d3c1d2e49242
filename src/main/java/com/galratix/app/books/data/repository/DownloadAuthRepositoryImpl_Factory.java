/*
 * Builds DownloadAuthRepositoryImpl objects for Dagger from two providers, one for the
 * download-auth API and one for the open-auth preference. The constructor or create only stores
 * the providers. Each get() then resolves both and hands them to newInstance, which calls the
 * repository constructor, so every call to get() yields a new repository.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.dmmbooks.domain.api.DownloadAuthApi;
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope and no qualifier are recorded, so the factory caches nothing between calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadAuthRepositoryImpl_Factory implements Factory<DownloadAuthRepositoryImpl> {
  private final Provider<DownloadAuthApi> downloadAuthApiProvider;

  private final Provider<DmmOpenAuthPreference> preferenceProvider;

  public DownloadAuthRepositoryImpl_Factory(
      Provider<DownloadAuthApi> downloadAuthApiProvider,
      Provider<DmmOpenAuthPreference> preferenceProvider) {
    this.downloadAuthApiProvider = downloadAuthApiProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public DownloadAuthRepositoryImpl get() {
    // Java evaluates arguments left to right, so the API provider is resolved before the
    // preference provider, and an exception from either stops construction.
    return newInstance(downloadAuthApiProvider.get(), preferenceProvider.get());
  }

  public static DownloadAuthRepositoryImpl_Factory create(
      Provider<DownloadAuthApi> downloadAuthApiProvider,
      Provider<DmmOpenAuthPreference> preferenceProvider) {
    return new DownloadAuthRepositoryImpl_Factory(downloadAuthApiProvider, preferenceProvider);
  }

  /**
   * Lets callers that already hold both dependencies skip the providers.
   */
  public static DownloadAuthRepositoryImpl newInstance(DownloadAuthApi downloadAuthApi,
      DmmOpenAuthPreference preference) {
    return new DownloadAuthRepositoryImpl(downloadAuthApi, preference);
  }
}
