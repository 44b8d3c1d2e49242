/*
 * Builds LoadBookmarkUseCase objects from a MyLibraryRepository and a BookmarkRepository. create()
 * wraps the two providers in a new factory. Each get() resolves both, library first, and passes
 * them to provideLoadBookmarkUseCase, which delegates to UseCaseModule.INSTANCE and throws on a
 * null result.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.BookmarkRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.usecase.LoadBookmarkUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideLoadBookmarkUseCaseFactory implements Factory<LoadBookmarkUseCase> {
  /**
   * Kept as providers so the repositories are resolved lazily, only when a use case is requested.
   */
  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<BookmarkRepository> bookmarkRepositoryProvider;

  public UseCaseModule_ProvideLoadBookmarkUseCaseFactory(
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookmarkRepository> bookmarkRepositoryProvider) {
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
  }

  @Override
  public LoadBookmarkUseCase get() {
    return provideLoadBookmarkUseCase(myLibraryRepositoryProvider.get(), bookmarkRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLoadBookmarkUseCaseFactory create(
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookmarkRepository> bookmarkRepositoryProvider) {
    return new UseCaseModule_ProvideLoadBookmarkUseCaseFactory(myLibraryRepositoryProvider, bookmarkRepositoryProvider);
  }

  public static LoadBookmarkUseCase provideLoadBookmarkUseCase(
      MyLibraryRepository myLibraryRepository, BookmarkRepository bookmarkRepository) {
    // A null from the module method becomes an exception here rather than a null use case reaching
    // the caller. Code that already holds both repositories can use this static form and skip the
    // providers.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadBookmarkUseCase(myLibraryRepository, bookmarkRepository));
  }
}
