/*
 * Provides a MoveHiddenBooksUseCase built from the application Context and a MyLibraryRepository.
 * get() reads both providers and passes the values through the static provide method. That method
 * calls UseCaseModule.INSTANCE and fails on a null result. Each get() repeats the whole chain,
 * since nothing is stored besides the two providers.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.usecase.MoveHiddenBooksUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideMoveHiddenBooksUseCaseFactory implements Factory<MoveHiddenBooksUseCase> {
  /**
   * Bound to the application Context via the ApplicationContext qualifier metadata on the class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  public UseCaseModule_ProvideMoveHiddenBooksUseCaseFactory(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
  }

  @Override
  public MoveHiddenBooksUseCase get() {
    // The context is read before the repository, matching the parameter order of
    // provideMoveHiddenBooksUseCase.
    return provideMoveHiddenBooksUseCase(contextProvider.get(), myLibraryRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideMoveHiddenBooksUseCaseFactory create(
      Provider<Context> contextProvider, Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    return new UseCaseModule_ProvideMoveHiddenBooksUseCaseFactory(contextProvider, myLibraryRepositoryProvider);
  }

  public static MoveHiddenBooksUseCase provideMoveHiddenBooksUseCase(Context context,
      MyLibraryRepository myLibraryRepository) {
    // A null from the module raises a NullPointerException here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideMoveHiddenBooksUseCase(context, myLibraryRepository));
  }
}
