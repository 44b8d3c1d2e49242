/*
 * Creates SaveMyLibraryListUseCase objects from providers for a Context, a MyLibraryRepository, a
 * MyLibrarySortRepository and a DmmBooksInfo. create or the constructor stores the four providers.
 * Each get() reads them in constructor order and passes the values to newInstance, which calls the
 * constructor. Nothing is cached here, so each get() produces a separate use case.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.MyLibrarySortRepository;
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository;
import com.galratix.app.dmmbooks.preference.DmmBooksInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No qualifier is recorded, so the Context comes from the unqualified Context binding.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SaveMyLibraryListUseCase_Factory implements Factory<SaveMyLibraryListUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider;

  private final Provider<DmmBooksInfo> booksInfoProvider;

  public SaveMyLibraryListUseCase_Factory(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<DmmBooksInfo> booksInfoProvider) {
    this.contextProvider = contextProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.myLibrarySortRepositoryProvider = myLibrarySortRepositoryProvider;
    this.booksInfoProvider = booksInfoProvider;
  }

  @Override
  public SaveMyLibraryListUseCase get() {
    // There are four provider lookups per call, made left to right. This order must track the
    // constructor's parameter list whenever that list changes.
    return newInstance(contextProvider.get(), myLibraryRepositoryProvider.get(), myLibrarySortRepositoryProvider.get(), booksInfoProvider.get());
  }

  public static SaveMyLibraryListUseCase_Factory create(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<DmmBooksInfo> booksInfoProvider) {
    return new SaveMyLibraryListUseCase_Factory(contextProvider, myLibraryRepositoryProvider, myLibrarySortRepositoryProvider, booksInfoProvider);
  }

  // Bypasses the providers and passes the four given objects straight to the constructor.
  public static SaveMyLibraryListUseCase newInstance(Context context,
      MyLibraryRepository myLibraryRepository,
      MyLibrarySortRepository myLibrarySortRepository, DmmBooksInfo booksInfo) {
    return new SaveMyLibraryListUseCase(context, myLibraryRepository, myLibrarySortRepository, booksInfo);
  }
}
