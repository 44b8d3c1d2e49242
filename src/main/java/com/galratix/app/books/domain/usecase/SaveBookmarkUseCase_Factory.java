/*
 * Turns a MyLibraryRepository provider and a BookmarkRepository provider into SaveBookmarkUseCase
 * objects. get() reads both providers and calls newInstance, which invokes the constructor, giving
 * a new object on each call.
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
public final class SaveBookmarkUseCase_Factory implements Factory<SaveBookmarkUseCase> {
  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<BookmarkRepository> bookmarkRepositoryProvider;

  // Only stores the providers; no dependency is resolved until get().
  public SaveBookmarkUseCase_Factory(Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookmarkRepository> bookmarkRepositoryProvider) {
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
  }

  @Override
  public SaveBookmarkUseCase get() {
    // Library repository first and bookmark repository second, the same order the constructor
    // takes; a provider that throws stops construction.
    return newInstance(myLibraryRepositoryProvider.get(), bookmarkRepositoryProvider.get());
  }

  public static SaveBookmarkUseCase_Factory create(
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookmarkRepository> bookmarkRepositoryProvider) {
    return new SaveBookmarkUseCase_Factory(myLibraryRepositoryProvider, bookmarkRepositoryProvider);
  }

  // Static construction path that needs no providers, for callers holding both repositories.
  public static SaveBookmarkUseCase newInstance(MyLibraryRepository myLibraryRepository,
      BookmarkRepository bookmarkRepository) {
    return new SaveBookmarkUseCase(myLibraryRepository, bookmarkRepository);
  }
}
