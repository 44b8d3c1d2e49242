/*
 * Provides a RestoreHiddenBooksUseCase from a MyLibrarySortRepository and a MyLibraryRepository,
 * with no Context. get() resolves both providers and passes them to the static provide method.
 * That method delegates to UseCaseModule.INSTANCE and rejects null. Nothing beyond the two
 * providers is stored, so every get() reaches the module again.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.repository.MyLibrarySortRepository;
import com.galratix.app.books.domain.usecase.RestoreHiddenBooksUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideRestoreHiddenBooksUseCaseFactory implements Factory<RestoreHiddenBooksUseCase> {
  /**
   * Only this class's providers are kept; the repositories themselves are fetched per get() call.
   */
  private final Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  public UseCaseModule_ProvideRestoreHiddenBooksUseCaseFactory(
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    this.myLibrarySortRepositoryProvider = myLibrarySortRepositoryProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
  }

  @Override
  public RestoreHiddenBooksUseCase get() {
    // The sort repository precedes the library repository here, matching the parameter order of
    // provideRestoreHiddenBooksUseCase.
    return provideRestoreHiddenBooksUseCase(myLibrarySortRepositoryProvider.get(), myLibraryRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideRestoreHiddenBooksUseCaseFactory create(
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    // Equivalent to the public constructor with the same two providers in the same order.
    return new UseCaseModule_ProvideRestoreHiddenBooksUseCaseFactory(myLibrarySortRepositoryProvider, myLibraryRepositoryProvider);
  }

  public static RestoreHiddenBooksUseCase provideRestoreHiddenBooksUseCase(
      MyLibrarySortRepository myLibrarySortRepository,
      MyLibraryRepository myLibraryRepository) {
    // checkNotNullFromProvides raises a NullPointerException if the module method yields null, so
    // a missing binding surfaces here rather than at first use.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideRestoreHiddenBooksUseCase(myLibrarySortRepository, myLibraryRepository));
  }
}
