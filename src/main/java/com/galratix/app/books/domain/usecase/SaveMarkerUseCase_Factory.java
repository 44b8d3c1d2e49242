/*
 * Builds SaveMarkerUseCase objects from a MyLibraryRepository provider and a MarkerRepository
 * provider. get() reads both, the library repository first, and hands them to newInstance, which
 * calls the constructor. The factory keeps no result, so every get() returns a new object.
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
public final class SaveMarkerUseCase_Factory implements Factory<SaveMarkerUseCase> {
  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<MarkerRepository> markerRepositoryProvider;

  public SaveMarkerUseCase_Factory(Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<MarkerRepository> markerRepositoryProvider) {
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.markerRepositoryProvider = markerRepositoryProvider;
  }

  @Override
  public SaveMarkerUseCase get() {
    // If either provider throws, the exception propagates and no use case is created.
    return newInstance(myLibraryRepositoryProvider.get(), markerRepositoryProvider.get());
  }

  public static SaveMarkerUseCase_Factory create(
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<MarkerRepository> markerRepositoryProvider) {
    return new SaveMarkerUseCase_Factory(myLibraryRepositoryProvider, markerRepositoryProvider);
  }

  // Direct constructor path for callers that already hold both repositories.
  public static SaveMarkerUseCase newInstance(MyLibraryRepository myLibraryRepository,
      MarkerRepository markerRepository) {
    return new SaveMarkerUseCase(myLibraryRepository, markerRepository);
  }
}
