/*
 * Builds LibraryViewModel instances for Dagger from six providers. The constructor and create only
 * store the providers, and nothing is resolved until get. get pulls one value from each provider
 * in field order and hands them to newInstance, which calls the ViewModel constructor with the
 * same argument order.
 */
package com.galratix.app.dmmbooks.shelf.library;

import android.content.Context;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.usecase.DeleteShelfUseCase;
import com.galratix.app.books.domain.usecase.GetLibraryShelfListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope marker makes the binding unscoped, so each get call constructs a new
 * LibraryViewModel. The qualifier entry records that one dependency is requested with the
 * ApplicationContext qualifier.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LibraryViewModel_Factory implements Factory<LibraryViewModel> {
  /**
   * The fields hold providers rather than resolved values, so the dependencies are looked up again
   * on every get call, each following whatever scope its own binding has.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  private final Provider<DeleteShelfUseCase> deleteShelfUseCaseProvider;

  private final Provider<GetLibraryShelfListUseCase> getLibraryShelfListUseCaseProvider;

  public LibraryViewModel_Factory(Provider<Context> contextProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<DeleteShelfUseCase> deleteShelfUseCaseProvider,
      Provider<GetLibraryShelfListUseCase> getLibraryShelfListUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
    this.deleteShelfUseCaseProvider = deleteShelfUseCaseProvider;
    this.getLibraryShelfListUseCaseProvider = getLibraryShelfListUseCaseProvider;
  }

  @Override
  public LibraryViewModel get() {
    return newInstance(contextProvider.get(), dmmAuthRepositoryProvider.get(), myLibraryRepositoryProvider.get(), bookshelfRepositoryProvider.get(), deleteShelfUseCaseProvider.get(), getLibraryShelfListUseCaseProvider.get());
  }

  /**
   * Static entry point used when the graph is wired. It returns a new factory object around the
   * given providers on each call.
   */
  public static LibraryViewModel_Factory create(Provider<Context> contextProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<DeleteShelfUseCase> deleteShelfUseCaseProvider,
      Provider<GetLibraryShelfListUseCase> getLibraryShelfListUseCaseProvider) {
    return new LibraryViewModel_Factory(contextProvider, dmmAuthRepositoryProvider, myLibraryRepositoryProvider, bookshelfRepositoryProvider, deleteShelfUseCaseProvider, getLibraryShelfListUseCaseProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the ViewModel directly. The
   * parameter order must stay identical to the LibraryViewModel constructor, because the values
   * are passed by position.
   */
  public static LibraryViewModel newInstance(Context context, DmmAuthRepository dmmAuthRepository,
      MyLibraryRepository myLibraryRepository, BookshelfRepository bookshelfRepository,
      DeleteShelfUseCase deleteShelfUseCase, GetLibraryShelfListUseCase getLibraryShelfListUseCase) {
    return new LibraryViewModel(context, dmmAuthRepository, myLibraryRepository, bookshelfRepository, deleteShelfUseCase, getLibraryShelfListUseCase);
  }
}
