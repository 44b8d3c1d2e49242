/*
 * Provides a SaveBookmarkUseCase from a MyLibraryRepository and a BookmarkRepository. get()
 * resolves both providers and passes them to the static provide method. That method builds the use
 * case through UseCaseModule.INSTANCE and rejects a null result. No instance is cached, so each
 * get() reaches the module again.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.BookmarkRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.usecase.SaveBookmarkUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideSaveBookmarkUseCaseFactory implements Factory<SaveBookmarkUseCase> {
  /**
   * Only the provider is kept; the repository is obtained afresh on each get().
   */
  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<BookmarkRepository> bookmarkRepositoryProvider;

  public UseCaseModule_ProvideSaveBookmarkUseCaseFactory(
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookmarkRepository> bookmarkRepositoryProvider) {
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
  }

  @Override
  public SaveBookmarkUseCase get() {
    // The library repository comes first and the bookmark repository second, matching
    // provideSaveBookmarkUseCase.
    return provideSaveBookmarkUseCase(myLibraryRepositoryProvider.get(), bookmarkRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideSaveBookmarkUseCaseFactory create(
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookmarkRepository> bookmarkRepositoryProvider) {
    // Same result as calling the constructor directly with these two providers.
    return new UseCaseModule_ProvideSaveBookmarkUseCaseFactory(myLibraryRepositoryProvider, bookmarkRepositoryProvider);
  }

  public static SaveBookmarkUseCase provideSaveBookmarkUseCase(
      MyLibraryRepository myLibraryRepository, BookmarkRepository bookmarkRepository) {
    // If the module method returns null, a NullPointerException is thrown here instead of
    // injecting null.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideSaveBookmarkUseCase(myLibraryRepository, bookmarkRepository));
  }
}
