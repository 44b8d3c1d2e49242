/*
 * Dagger factory that constructs CatalogDetailOverviewRepositoryImpl from a CatalogItemDetailApi
 * and a DmmOpenAuthPreference, both taken from default, unqualified bindings. The component
 * creates the factory once through create(). Each get() then resolves the two providers and passes
 * them to newInstance(), the only constructor call here.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.books.data.remote.CatalogItemDetailApi;
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CatalogDetailOverviewRepositoryImpl_Factory implements Factory<CatalogDetailOverviewRepositoryImpl> {
  private final Provider<CatalogItemDetailApi> apiProvider;

  private final Provider<DmmOpenAuthPreference> dmmOpenAuthPreferenceProvider;

  public CatalogDetailOverviewRepositoryImpl_Factory(Provider<CatalogItemDetailApi> apiProvider,
      Provider<DmmOpenAuthPreference> dmmOpenAuthPreferenceProvider) {
    this.apiProvider = apiProvider;
    this.dmmOpenAuthPreferenceProvider = dmmOpenAuthPreferenceProvider;
  }

  /**
   * ScopeMetadata has no value, so each call produces a new repository; the API provider is
   * resolved before the preference provider.
   */
  @Override
  public CatalogDetailOverviewRepositoryImpl get() {
    return newInstance(apiProvider.get(), dmmOpenAuthPreferenceProvider.get());
  }

  public static CatalogDetailOverviewRepositoryImpl_Factory create(
      Provider<CatalogItemDetailApi> apiProvider,
      Provider<DmmOpenAuthPreference> dmmOpenAuthPreferenceProvider) {
    return new CatalogDetailOverviewRepositoryImpl_Factory(apiProvider, dmmOpenAuthPreferenceProvider);
  }

  /**
   * Direct construction for code that already has both dependencies.
   */
  public static CatalogDetailOverviewRepositoryImpl newInstance(CatalogItemDetailApi api,
      DmmOpenAuthPreference dmmOpenAuthPreference) {
    return new CatalogDetailOverviewRepositoryImpl(api, dmmOpenAuthPreference);
  }
}
