/*
 * Creates RestoreShelfJsonUseCase objects from providers for a Context, a MyLibraryRepository, a
 * MyLibrarySortRepository and a BookshelfRepository. The providers are stored by the constructor
 * or by create, and each get() reads all four, then builds the use case through newInstance. No
 * instance is kept between calls, so two get() calls give two distinct objects.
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
 * Empty qualifier metadata means none of the four dependencies, including the Context, carries a
 * qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RestoreShelfJsonUseCase_Factory implements Factory<RestoreShelfJsonUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  public RestoreShelfJsonUseCase_Factory(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.myLibrarySortRepositoryProvider = myLibrarySortRepositoryProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
  }

  @Override
  public RestoreShelfJsonUseCase get() {
    // Each provider's get() runs once per call, left to right. If one throws, the exception leaves
    // this method and no use case is built.
    return newInstance(contextProvider.get(), myLibraryRepositoryProvider.get(), myLibrarySortRepositoryProvider.get(), bookshelfRepositoryProvider.get());
  }

  public static RestoreShelfJsonUseCase_Factory create(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    return new RestoreShelfJsonUseCase_Factory(contextProvider, myLibraryRepositoryProvider, myLibrarySortRepositoryProvider, bookshelfRepositoryProvider);
  }

  // Bypasses the providers and calls the constructor directly with objects the caller already
  // holds.
  public static RestoreShelfJsonUseCase newInstance(Context context,
      MyLibraryRepository myLibraryRepository,
      MyLibrarySortRepository myLibrarySortRepository, BookshelfRepository bookshelfRepository) {
    return new RestoreShelfJsonUseCase(context, myLibraryRepository, myLibrarySortRepository, bookshelfRepository);
  }
}
