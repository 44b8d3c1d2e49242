/*
 * Builds LoadCatalogSearchPageUseCase objects for Dagger from an Android Context provider and a
 * SearchCatalogItemsRepository provider. create stores them in a new factory, and each get
 * resolves both in constructor order and passes them to newInstance.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.SearchCatalogItemsRepository;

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
    "rawtypes"
})
public final class LoadCatalogSearchPageUseCase_Factory implements Factory<LoadCatalogSearchPageUseCase> {
  // Like the repository provider, it is resolved only when get is called.
  private final Provider<Context> contextProvider;

  private final Provider<SearchCatalogItemsRepository> searchCatalogItemsRepositoryProvider;

  public LoadCatalogSearchPageUseCase_Factory(Provider<Context> contextProvider,
      Provider<SearchCatalogItemsRepository> searchCatalogItemsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.searchCatalogItemsRepositoryProvider = searchCatalogItemsRepositoryProvider;
  }

  @Override
  public LoadCatalogSearchPageUseCase get() {
    // Resolves the context first and the repository second; each call yields a new use case.
    return newInstance(contextProvider.get(), searchCatalogItemsRepositoryProvider.get());
  }

  public static LoadCatalogSearchPageUseCase_Factory create(Provider<Context> contextProvider,
      Provider<SearchCatalogItemsRepository> searchCatalogItemsRepositoryProvider) {
    return new LoadCatalogSearchPageUseCase_Factory(contextProvider, searchCatalogItemsRepositoryProvider);
  }

  // Takes the resolved context and repository directly, in constructor order.
  public static LoadCatalogSearchPageUseCase newInstance(Context context,
      SearchCatalogItemsRepository searchCatalogItemsRepository) {
    return new LoadCatalogSearchPageUseCase(context, searchCatalogItemsRepository);
  }
}
