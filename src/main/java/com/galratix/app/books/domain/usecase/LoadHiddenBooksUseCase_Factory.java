/*
 * Dagger factory for LoadHiddenBooksUseCase, which needs an Android Context and the books-package
 * MyLibraryRepository. The constructor stores the two providers, and every get resolves them and
 * yields a new use case.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.MyLibraryRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoadHiddenBooksUseCase_Factory implements Factory<LoadHiddenBooksUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  public LoadHiddenBooksUseCase_Factory(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
  }

  @Override
  public LoadHiddenBooksUseCase get() {
    // Context is requested before the repository because Java evaluates arguments left to right,
    // which matches the constructor's parameter order.
    return newInstance(contextProvider.get(), myLibraryRepositoryProvider.get());
  }

  public static LoadHiddenBooksUseCase_Factory create(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    return new LoadHiddenBooksUseCase_Factory(contextProvider, myLibraryRepositoryProvider);
  }

  public static LoadHiddenBooksUseCase newInstance(Context context,
      MyLibraryRepository myLibraryRepository) {
    return new LoadHiddenBooksUseCase(context, myLibraryRepository);
  }
}
