/*
 * Builds CatalogFreeWordSearchViewModel for Dagger from two providers, one for the catalog search
 * page use case and one for the tracker. create() wraps the providers in a new factory. Each get()
 * pulls a value from both providers and passes them to newInstance, which calls the constructor
 * directly, so code that already holds the values can skip the providers.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword;

import com.galratix.app.books.domain.usecase.LoadCatalogSearchPageUseCase;
import com.galratix.app.dmmbooks.domain.repository.Tracker;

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
public final class CatalogFreeWordSearchViewModel_Factory implements Factory<CatalogFreeWordSearchViewModel> {
  private final Provider<LoadCatalogSearchPageUseCase> loadCatalogSearchPageUseCaseProvider;

  private final Provider<Tracker> trackerProvider;

  public CatalogFreeWordSearchViewModel_Factory(
      Provider<LoadCatalogSearchPageUseCase> loadCatalogSearchPageUseCaseProvider,
      Provider<Tracker> trackerProvider) {
    this.loadCatalogSearchPageUseCaseProvider = loadCatalogSearchPageUseCaseProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public CatalogFreeWordSearchViewModel get() {
    // The providers are asked in constructor order, use case first and tracker second. Whether
    // each get returns a fresh object depends on how the provider itself is scoped.
    return newInstance(loadCatalogSearchPageUseCaseProvider.get(), trackerProvider.get());
  }

  public static CatalogFreeWordSearchViewModel_Factory create(
      Provider<LoadCatalogSearchPageUseCase> loadCatalogSearchPageUseCaseProvider,
      Provider<Tracker> trackerProvider) {
    return new CatalogFreeWordSearchViewModel_Factory(loadCatalogSearchPageUseCaseProvider, trackerProvider);
  }

  public static CatalogFreeWordSearchViewModel newInstance(
      LoadCatalogSearchPageUseCase loadCatalogSearchPageUseCase, Tracker tracker) {
    return new CatalogFreeWordSearchViewModel(loadCatalogSearchPageUseCase, tracker);
  }
}
