/*
 * Produces SeriesCatalogItemsRepositoryImpl objects from a SeriesCatalogItemsApi and a
 * DmmOpenAuthPreference. create stores one provider for each. get resolves both, the API first and
 * then the preference, and passes them to newInstance, which calls the constructor. The factory
 * holds no repository between calls, so each get builds another one.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.books.data.remote.SeriesCatalogItemsApi;
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference;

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
public final class SeriesCatalogItemsRepositoryImpl_Factory implements Factory<SeriesCatalogItemsRepositoryImpl> {
  private final Provider<SeriesCatalogItemsApi> apiProvider;

  // Resolved lazily inside get, so the preference object is obtained only when a repository is
  // built, not when the factory is created.
  private final Provider<DmmOpenAuthPreference> dmmOpenAuthPreferenceProvider;

  public SeriesCatalogItemsRepositoryImpl_Factory(Provider<SeriesCatalogItemsApi> apiProvider,
      Provider<DmmOpenAuthPreference> dmmOpenAuthPreferenceProvider) {
    this.apiProvider = apiProvider;
    this.dmmOpenAuthPreferenceProvider = dmmOpenAuthPreferenceProvider;
  }

  @Override
  public SeriesCatalogItemsRepositoryImpl get() {
    // Argument order matches the constructor's parameter order: API first, then preference.
    // Swapping the providers in create would not compile, because their types differ.
    return newInstance(apiProvider.get(), dmmOpenAuthPreferenceProvider.get());
  }

  public static SeriesCatalogItemsRepositoryImpl_Factory create(
      Provider<SeriesCatalogItemsApi> apiProvider,
      Provider<DmmOpenAuthPreference> dmmOpenAuthPreferenceProvider) {
    return new SeriesCatalogItemsRepositoryImpl_Factory(apiProvider, dmmOpenAuthPreferenceProvider);
  }

  public static SeriesCatalogItemsRepositoryImpl newInstance(SeriesCatalogItemsApi api,
      DmmOpenAuthPreference dmmOpenAuthPreference) {
    return new SeriesCatalogItemsRepositoryImpl(api, dmmOpenAuthPreference);
  }
}
