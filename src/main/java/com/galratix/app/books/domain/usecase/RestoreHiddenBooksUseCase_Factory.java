/*
 * Produces RestoreHiddenBooksUseCase objects from two providers, a MyLibrarySortRepository and a
 * MyLibraryRepository. Each get() asks both providers for a value and passes them to newInstance,
 * which calls the constructor. Nothing is cached, so every call returns a new object.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.repository.MyLibrarySortRepository;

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
public final class RestoreHiddenBooksUseCase_Factory implements Factory<RestoreHiddenBooksUseCase> {
  private final Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  public RestoreHiddenBooksUseCase_Factory(
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    this.myLibrarySortRepositoryProvider = myLibrarySortRepositoryProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
  }

  @Override
  public RestoreHiddenBooksUseCase get() {
    // The sort repository is requested before the library repository, matching the constructor's
    // parameter order; if either provider throws, no use case is built.
    return newInstance(myLibrarySortRepositoryProvider.get(), myLibraryRepositoryProvider.get());
  }

  public static RestoreHiddenBooksUseCase_Factory create(
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    // create resolves nothing; the providers are only read when get() is called.
    return new RestoreHiddenBooksUseCase_Factory(myLibrarySortRepositoryProvider, myLibraryRepositoryProvider);
  }

  public static RestoreHiddenBooksUseCase newInstance(
      MyLibrarySortRepository myLibrarySortRepository, MyLibraryRepository myLibraryRepository) {
    return new RestoreHiddenBooksUseCase(myLibrarySortRepository, myLibraryRepository);
  }
}
