/*
 * Supplies LoadShelfListUseCase objects for Dagger without any Context. Its three inputs are a
 * BookshelfRepository, a MyLibraryRepository and a LoadPurchasedShelfItemListUseCase, so one use
 * case is built on top of another. get() resolves the three providers and hands their results to
 * newInstance, which runs the constructor.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadShelfListUseCase_Factory implements Factory<LoadShelfListUseCase> {
  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  /**
   * Supplies a use case rather than a repository, and each get() asks this provider for the nested
   * use case before the outer one is constructed.
   */
  private final Provider<LoadPurchasedShelfItemListUseCase> loadPurchasedShelfItemListUseCaseProvider;

  public LoadShelfListUseCase_Factory(Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<LoadPurchasedShelfItemListUseCase> loadPurchasedShelfItemListUseCaseProvider) {
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.loadPurchasedShelfItemListUseCaseProvider = loadPurchasedShelfItemListUseCaseProvider;
  }

  @Override
  public LoadShelfListUseCase get() {
    // Arguments are resolved left to right, so the bookshelf repository is fetched first and the
    // purchased-item use case last. An exception from any provider stops construction at that
    // point.
    return newInstance(bookshelfRepositoryProvider.get(), myLibraryRepositoryProvider.get(), loadPurchasedShelfItemListUseCaseProvider.get());
  }

  public static LoadShelfListUseCase_Factory create(
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<LoadPurchasedShelfItemListUseCase> loadPurchasedShelfItemListUseCaseProvider) {
    return new LoadShelfListUseCase_Factory(bookshelfRepositoryProvider, myLibraryRepositoryProvider, loadPurchasedShelfItemListUseCaseProvider);
  }

  /**
   * Takes ready-made objects, so the use case can be built without providers.
   */
  public static LoadShelfListUseCase newInstance(BookshelfRepository bookshelfRepository,
      MyLibraryRepository myLibraryRepository,
      LoadPurchasedShelfItemListUseCase loadPurchasedShelfItemListUseCase) {
    return new LoadShelfListUseCase(bookshelfRepository, myLibraryRepository, loadPurchasedShelfItemListUseCase);
  }
}
