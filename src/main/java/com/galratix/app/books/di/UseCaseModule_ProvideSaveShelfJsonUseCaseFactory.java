/*
 * Supplies SaveShelfJsonUseCase instances, built from an application Context and three
 * repositories: library, bookshelf and library-sort. The factory stores four providers without
 * calling them. get() resolves all four in declaration order and passes the results to
 * UseCaseModule.INSTANCE. The static provideSaveShelfJsonUseCase runs the same module call and
 * null check for code that already has the four values.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.repository.MyLibrarySortRepository;
import com.galratix.app.books.domain.usecase.SaveShelfJsonUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UseCaseModule_ProvideSaveShelfJsonUseCaseFactory implements Factory<SaveShelfJsonUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  private final Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider;

  // The constructor only stores the providers, so the factory can be built before any repository
  // exists. Resolution waits until get() runs.
  public UseCaseModule_ProvideSaveShelfJsonUseCaseFactory(Provider<Context> contextProvider,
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
    // If any provider throws, no module call is made and the exception propagates out of get(). By
    // then, the providers before the failing one have already been asked for their values.
    return provideSaveShelfJsonUseCase(contextProvider.get(), myLibraryRepositoryProvider.get(), bookshelfRepositoryProvider.get(), myLibrarySortRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideSaveShelfJsonUseCaseFactory create(
      Provider<Context> contextProvider, Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider) {
    return new UseCaseModule_ProvideSaveShelfJsonUseCaseFactory(contextProvider, myLibraryRepositoryProvider, bookshelfRepositoryProvider, myLibrarySortRepositoryProvider);
  }

  public static SaveShelfJsonUseCase provideSaveShelfJsonUseCase(Context context,
      MyLibraryRepository myLibraryRepository, BookshelfRepository bookshelfRepository,
      MyLibrarySortRepository myLibrarySortRepository) {
    // The module call and the non-null check are done together, so get() and direct callers see
    // the same NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideSaveShelfJsonUseCase(context, myLibraryRepository, bookshelfRepository, myLibrarySortRepository));
  }
}
