/*
 * Supplies RelatedCatalogItemsRepositoryImpl objects that need only a RelatedCatalogItemsApi.
 * create wraps the API provider once. Each get then fetches an API from it and passes that API to
 * newInstance, which calls the constructor, so nothing is cached here.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.books.data.remote.RelatedCatalogItemsApi;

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
public final class RelatedCatalogItemsRepositoryImpl_Factory implements Factory<RelatedCatalogItemsRepositoryImpl> {
  private final Provider<RelatedCatalogItemsApi> apiProvider;

  public RelatedCatalogItemsRepositoryImpl_Factory(Provider<RelatedCatalogItemsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RelatedCatalogItemsRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static RelatedCatalogItemsRepositoryImpl_Factory create(
      Provider<RelatedCatalogItemsApi> apiProvider) {
    return new RelatedCatalogItemsRepositoryImpl_Factory(apiProvider);
  }

  // Direct construction path for a caller that already has the API; get also routes through here
  // rather than calling the constructor itself.
  public static RelatedCatalogItemsRepositoryImpl newInstance(RelatedCatalogItemsApi api) {
    return new RelatedCatalogItemsRepositoryImpl(api);
  }
}
