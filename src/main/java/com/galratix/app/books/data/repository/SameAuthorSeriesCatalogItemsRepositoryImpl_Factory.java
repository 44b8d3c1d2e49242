/*
 * Creates SameAuthorSeriesCatalogItemsRepositoryImpl objects from an AuthorSeriesItemsApi. create
 * captures the API provider. Each get resolves a fresh value from it and hands it to newInstance,
 * which runs the constructor, so every call yields a distinct repository.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.books.data.remote.AuthorSeriesItemsApi;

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
public final class SameAuthorSeriesCatalogItemsRepositoryImpl_Factory implements Factory<SameAuthorSeriesCatalogItemsRepositoryImpl> {
  // The provider, not an API instance, is kept, so API lookup happens at each get; sharing of the
  // API depends on that provider's own scope.
  private final Provider<AuthorSeriesItemsApi> apiProvider;

  public SameAuthorSeriesCatalogItemsRepositoryImpl_Factory(
      Provider<AuthorSeriesItemsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SameAuthorSeriesCatalogItemsRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static SameAuthorSeriesCatalogItemsRepositoryImpl_Factory create(
      Provider<AuthorSeriesItemsApi> apiProvider) {
    return new SameAuthorSeriesCatalogItemsRepositoryImpl_Factory(apiProvider);
  }

  // Usable without any provider when the API is already at hand; get delegates here after
  // resolving the provider.
  public static SameAuthorSeriesCatalogItemsRepositoryImpl newInstance(AuthorSeriesItemsApi api) {
    return new SameAuthorSeriesCatalogItemsRepositoryImpl(api);
  }
}
