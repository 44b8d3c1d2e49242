/*
 * Builds SearchCatalogItemsRepositoryImpl objects backed by a SearchCatalogItemsApi. The API
 * provider passed to create is stored and asked for a value on each get, and that value is passed
 * to newInstance to construct a new repository.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.books.data.remote.SearchCatalogItemsApi;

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
public final class SearchCatalogItemsRepositoryImpl_Factory implements Factory<SearchCatalogItemsRepositoryImpl> {
  private final Provider<SearchCatalogItemsApi> apiProvider;

  public SearchCatalogItemsRepositoryImpl_Factory(Provider<SearchCatalogItemsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SearchCatalogItemsRepositoryImpl get() {
    // A new repository is created on every call; only the provider decides whether the same API
    // object is reused.
    return newInstance(apiProvider.get());
  }

  public static SearchCatalogItemsRepositoryImpl_Factory create(
      Provider<SearchCatalogItemsApi> apiProvider) {
    return new SearchCatalogItemsRepositoryImpl_Factory(apiProvider);
  }

  public static SearchCatalogItemsRepositoryImpl newInstance(SearchCatalogItemsApi api) {
    return new SearchCatalogItemsRepositoryImpl(api);
  }
}
