/*
 * Creates a LoadHiddenBooksUseCase from the application Context and a MyLibraryRepository. The
 * constructor and create only keep the two providers. Each get resolves them, context then
 * repository, and lets UseCaseModule.INSTANCE build the result, which must not be null.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.usecase.LoadHiddenBooksUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier entry ties the Context input to the application-context binding. The Singleton
 * entry records scope but does not make this class return a shared instance.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UseCaseModule_ProvideLoadHiddenBooksUseCaseFactory implements Factory<LoadHiddenBooksUseCase> {
  private final Provider<Context> contextProvider;

  // Holds the same repository type used by other use-case factories, but the instance received
  // depends on how its provider is bound.
  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  public UseCaseModule_ProvideLoadHiddenBooksUseCaseFactory(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
  }

  // Resolves both providers in argument order on each call and returns whatever the module method
  // yields for them.
  @Override
  public LoadHiddenBooksUseCase get() {
    return provideLoadHiddenBooksUseCase(contextProvider.get(), myLibraryRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLoadHiddenBooksUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    return new UseCaseModule_ProvideLoadHiddenBooksUseCaseFactory(contextProvider, myLibraryRepositoryProvider);
  }

  public static LoadHiddenBooksUseCase provideLoadHiddenBooksUseCase(Context context,
      MyLibraryRepository myLibraryRepository) {
    // A null result from the module method raises a NullPointerException here, so callers can rely
    // on a non-null use case.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadHiddenBooksUseCase(context, myLibraryRepository));
  }
}
