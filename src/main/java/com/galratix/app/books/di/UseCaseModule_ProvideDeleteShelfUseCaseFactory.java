/*
 * Assembles a DeleteShelfUseCase from three repositories: the library, its sort settings and the
 * bookshelf. get() resolves the providers in the order MyLibraryRepository,
 * MyLibrarySortRepository, BookshelfRepository, since Java evaluates arguments left to right. It
 * then hands them to UseCaseModule and checks that the result is non-null. Unlike the
 * Context-based factories nearby, no input needs a qualifier.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.repository.MyLibrarySortRepository;
import com.galratix.app.books.domain.usecase.DeleteShelfUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty QualifierMetadata records that none of the three inputs is qualified; ScopeMetadata
 * records the Singleton scope without this class enforcing it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideDeleteShelfUseCaseFactory implements Factory<DeleteShelfUseCase> {
  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  public UseCaseModule_ProvideDeleteShelfUseCaseFactory(
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.myLibrarySortRepositoryProvider = myLibrarySortRepositoryProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
  }

  @Override
  public DeleteShelfUseCase get() {
    // Each call resolves all three repositories afresh from their providers; if one provider's
    // get() throws, the later ones are never asked and no use case is built.
    return provideDeleteShelfUseCase(myLibraryRepositoryProvider.get(), myLibrarySortRepositoryProvider.get(), bookshelfRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideDeleteShelfUseCaseFactory create(
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    return new UseCaseModule_ProvideDeleteShelfUseCaseFactory(myLibraryRepositoryProvider, myLibrarySortRepositoryProvider, bookshelfRepositoryProvider);
  }

  public static DeleteShelfUseCase provideDeleteShelfUseCase(
      MyLibraryRepository myLibraryRepository, MyLibrarySortRepository myLibrarySortRepository,
      BookshelfRepository bookshelfRepository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideDeleteShelfUseCase(myLibraryRepository, myLibrarySortRepository, bookshelfRepository));
  }
}
