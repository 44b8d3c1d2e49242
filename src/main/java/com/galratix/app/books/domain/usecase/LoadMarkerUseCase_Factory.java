/*
 * Dagger factory for LoadMarkerUseCase, built from a MyLibraryRepository and a MarkerRepository
 * with no Context. create stores both providers, get resolves them and forwards them to
 * newInstance, and each call returns a separate use case.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.MarkerRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;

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
public final class LoadMarkerUseCase_Factory implements Factory<LoadMarkerUseCase> {
  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<MarkerRepository> markerRepositoryProvider;

  public LoadMarkerUseCase_Factory(Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<MarkerRepository> markerRepositoryProvider) {
    // The providers are kept as given and not called, so nothing is built until get runs.
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.markerRepositoryProvider = markerRepositoryProvider;
  }

  @Override
  public LoadMarkerUseCase get() {
    return newInstance(myLibraryRepositoryProvider.get(), markerRepositoryProvider.get());
  }

  public static LoadMarkerUseCase_Factory create(
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<MarkerRepository> markerRepositoryProvider) {
    return new LoadMarkerUseCase_Factory(myLibraryRepositoryProvider, markerRepositoryProvider);
  }

  // The library repository comes first and the marker repository second. The two types differ, so
  // swapping them would fail to compile rather than bind the wrong object.
  public static LoadMarkerUseCase newInstance(MyLibraryRepository myLibraryRepository,
      MarkerRepository markerRepository) {
    return new LoadMarkerUseCase(myLibraryRepository, markerRepository);
  }
}
