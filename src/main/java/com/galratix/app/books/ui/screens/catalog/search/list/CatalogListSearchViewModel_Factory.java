/*
 * Builds CatalogListSearchViewModel for Dagger from three providers: the saved state handle, the
 * catalog search page use case and the tracker. create() stores the providers in a new factory.
 * get() takes one value from each provider and passes them to newInstance, which calls the
 * constructor, so code holding ready values can use it directly.
 */
package com.galratix.app.books.ui.screens.catalog.search.list;

import androidx.lifecycle.SavedStateHandle;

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
public final class CatalogListSearchViewModel_Factory implements Factory<CatalogListSearchViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LoadCatalogSearchPageUseCase> loadCatalogSearchPageUseCaseProvider;

  private final Provider<Tracker> trackerProvider;

  public CatalogListSearchViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LoadCatalogSearchPageUseCase> loadCatalogSearchPageUseCaseProvider,
      Provider<Tracker> trackerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.loadCatalogSearchPageUseCaseProvider = loadCatalogSearchPageUseCaseProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public CatalogListSearchViewModel get() {
    // Values are fetched in constructor parameter order: handle, then use case, then tracker. A
    // provider that throws stops creation before the constructor runs.
    return newInstance(savedStateHandleProvider.get(), loadCatalogSearchPageUseCaseProvider.get(), trackerProvider.get());
  }

  public static CatalogListSearchViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LoadCatalogSearchPageUseCase> loadCatalogSearchPageUseCaseProvider,
      Provider<Tracker> trackerProvider) {
    return new CatalogListSearchViewModel_Factory(savedStateHandleProvider, loadCatalogSearchPageUseCaseProvider, trackerProvider);
  }

  // Static, so callers can build the ViewModel from plain values without wrapping each one in a
  // Provider.
  public static CatalogListSearchViewModel newInstance(SavedStateHandle savedStateHandle,
      LoadCatalogSearchPageUseCase loadCatalogSearchPageUseCase, Tracker tracker) {
    return new CatalogListSearchViewModel(savedStateHandle, loadCatalogSearchPageUseCase, tracker);
  }
}
