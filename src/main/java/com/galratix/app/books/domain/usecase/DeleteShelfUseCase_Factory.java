/*
 * Creates DeleteShelfUseCase objects from three repository providers: library, library sort and
 * bookshelf. It takes no Context. The three providers are kept in final fields and read again on
 * each get() call, whose values go to newInstance in the same order.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.BookshelfRepository;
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
public final class DeleteShelfUseCase_Factory implements Factory<DeleteShelfUseCase> {
  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  /**
   * The three parameter types all differ, so reordering them between create, this constructor and
   * newInstance fails to compile rather than passing the wrong repository.
   */
  public DeleteShelfUseCase_Factory(Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.myLibrarySortRepositoryProvider = myLibrarySortRepositoryProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
  }

  @Override
  public DeleteShelfUseCase get() {
    // Each provider is asked once, in the listed order, before the use case is built. An exception
    // from any of them stops construction, and the later providers are not queried.
    return newInstance(myLibraryRepositoryProvider.get(), myLibrarySortRepositoryProvider.get(), bookshelfRepositoryProvider.get());
  }

  public static DeleteShelfUseCase_Factory create(
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    return new DeleteShelfUseCase_Factory(myLibraryRepositoryProvider, myLibrarySortRepositoryProvider, bookshelfRepositoryProvider);
  }

  public static DeleteShelfUseCase newInstance(MyLibraryRepository myLibraryRepository,
      MyLibrarySortRepository myLibrarySortRepository, BookshelfRepository bookshelfRepository) {
    return new DeleteShelfUseCase(myLibraryRepository, myLibrarySortRepository, bookshelfRepository);
  }
}
