/*
 * Supplies MoveContentToShelfUseCase objects to Dagger from five dependencies: a Context, a
 * MyLibrarySortRepository, a MyLibraryRepository, a BookshelfRepository and a DmmAuthRepository.
 * The factory made by create stores one provider for each. get() resolves all five and hands them
 * to newInstance, which calls the constructor. The constructor, create, newInstance and get() all
 * list the dependencies in the same order, and that order has to stay consistent across them when
 * a dependency is added or removed.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.repository.DmmAuthRepository;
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
public final class MoveContentToShelfUseCase_Factory implements Factory<MoveContentToShelfUseCase> {
  private final Provider<Context> contextProvider;

  /**
   * Second constructor argument, placed before the library repository in every parameter list
   * here.
   */
  private final Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  /**
   * Last dependency, resolved after the three repositories on each get().
   */
  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  public MoveContentToShelfUseCase_Factory(Provider<Context> contextProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.myLibrarySortRepositoryProvider = myLibrarySortRepositoryProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
  }

  @Override
  public MoveContentToShelfUseCase get() {
    // The five provider calls run left to right. An exception from any one aborts the call before
    // later providers run, and each successful call yields a new use case.
    return newInstance(contextProvider.get(), myLibrarySortRepositoryProvider.get(), myLibraryRepositoryProvider.get(), bookshelfRepositoryProvider.get(), dmmAuthRepositoryProvider.get());
  }

  public static MoveContentToShelfUseCase_Factory create(Provider<Context> contextProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    return new MoveContentToShelfUseCase_Factory(contextProvider, myLibrarySortRepositoryProvider, myLibraryRepositoryProvider, bookshelfRepositoryProvider, dmmAuthRepositoryProvider);
  }

  /**
   * Direct construction path that takes already-built objects in the same order as the providers.
   */
  public static MoveContentToShelfUseCase newInstance(Context context,
      MyLibrarySortRepository myLibrarySortRepository, MyLibraryRepository myLibraryRepository,
      BookshelfRepository bookshelfRepository, DmmAuthRepository dmmAuthRepository) {
    return new MoveContentToShelfUseCase(context, myLibrarySortRepository, myLibraryRepository, bookshelfRepository, dmmAuthRepository);
  }
}
