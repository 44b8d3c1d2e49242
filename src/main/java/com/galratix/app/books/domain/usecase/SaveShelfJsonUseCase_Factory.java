/*
 * Supplies SaveShelfJsonUseCase objects from providers for a Context, a MyLibraryRepository, a
 * BookshelfRepository and a MyLibrarySortRepository. get() reads all four and forwards them to
 * newInstance, which calls the constructor, so each call yields a new object. Unlike the
 * restore-shelf factory, the bookshelf repository comes before the sort repository here, because
 * that is the order this constructor takes.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.repository.MyLibrarySortRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty qualifier metadata: the Context and the three repositories are all unqualified bindings.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SaveShelfJsonUseCase_Factory implements Factory<SaveShelfJsonUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  private final Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider;

  public SaveShelfJsonUseCase_Factory(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
    this.myLibrarySortRepositoryProvider = myLibrarySortRepositoryProvider;
  }

  @Override
  public SaveShelfJsonUseCase get() {
    // Each provider is read exactly once per call; a provider that throws stops construction
    // before the constructor runs.
    return newInstance(contextProvider.get(), myLibraryRepositoryProvider.get(), bookshelfRepositoryProvider.get(), myLibrarySortRepositoryProvider.get());
  }

  public static SaveShelfJsonUseCase_Factory create(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider) {
    return new SaveShelfJsonUseCase_Factory(contextProvider, myLibraryRepositoryProvider, bookshelfRepositoryProvider, myLibrarySortRepositoryProvider);
  }

  // Takes the dependencies already resolved and calls the constructor directly, with no provider
  // lookup.
  public static SaveShelfJsonUseCase newInstance(Context context,
      MyLibraryRepository myLibraryRepository, BookshelfRepository bookshelfRepository,
      MyLibrarySortRepository myLibrarySortRepository) {
    return new SaveShelfJsonUseCase(context, myLibraryRepository, bookshelfRepository, myLibrarySortRepository);
  }
}
