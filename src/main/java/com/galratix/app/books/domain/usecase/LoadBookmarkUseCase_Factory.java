/*
 * Builds LoadBookmarkUseCase objects for Dagger from a MyLibraryRepository provider and a
 * BookmarkRepository provider. create stores them in a new factory, and get resolves both on each
 * call before handing them to newInstance, which constructs the use case.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.BookmarkRepository;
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
public final class LoadBookmarkUseCase_Factory implements Factory<LoadBookmarkUseCase> {
  // Both providers are resolved only inside get, never in the constructor.
  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<BookmarkRepository> bookmarkRepositoryProvider;

  public LoadBookmarkUseCase_Factory(
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookmarkRepository> bookmarkRepositoryProvider) {
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
  }

  @Override
  public LoadBookmarkUseCase get() {
    // Resolves the library repository first and the bookmark repository second, which is the
    // constructor's parameter order.
    return newInstance(myLibraryRepositoryProvider.get(), bookmarkRepositoryProvider.get());
  }

  public static LoadBookmarkUseCase_Factory create(
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookmarkRepository> bookmarkRepositoryProvider) {
    return new LoadBookmarkUseCase_Factory(myLibraryRepositoryProvider, bookmarkRepositoryProvider);
  }

  // Builds the use case from already resolved repositories; no provider is involved.
  public static LoadBookmarkUseCase newInstance(MyLibraryRepository myLibraryRepository,
      BookmarkRepository bookmarkRepository) {
    return new LoadBookmarkUseCase(myLibraryRepository, bookmarkRepository);
  }
}
