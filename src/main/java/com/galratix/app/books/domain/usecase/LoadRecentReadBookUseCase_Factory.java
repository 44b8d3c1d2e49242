/*
 * Dagger factory for LoadRecentReadBookUseCase, drawing a BookshelfRepository, a
 * MyLibraryRepository and a PreferenceHelper from three providers. Unlike the other factories here
 * it takes no Context, and its PreferenceHelper comes from the dmmbooks infrastructure package.
 * get resolves the providers in declaration order and forwards them to newInstance, which calls
 * the constructor.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository;
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Factory for LoadRecentReadBookUseCase. Its MyLibraryRepository is imported from
 * com.galratix.app.dmmbooks.domain.repository, a different type from the com.galratix.app.books one the
 * other factories use. Swapping the import changes which binding is required.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoadRecentReadBookUseCase_Factory implements Factory<LoadRecentReadBookUseCase> {
  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  // Preference access is passed in as an object, so the use case reaches its settings through this
  // helper rather than through a Context.
  private final Provider<PreferenceHelper> preferenceHelperProvider;

  public LoadRecentReadBookUseCase_Factory(Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
  }

  @Override
  public LoadRecentReadBookUseCase get() {
    // Builds a new use case per call, requesting the bookshelf repository first, the library
    // repository second and the preference helper last.
    return newInstance(bookshelfRepositoryProvider.get(), myLibraryRepositoryProvider.get(), preferenceHelperProvider.get());
  }

  public static LoadRecentReadBookUseCase_Factory create(
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    return new LoadRecentReadBookUseCase_Factory(bookshelfRepositoryProvider, myLibraryRepositoryProvider, preferenceHelperProvider);
  }

  // The parameter types must match the constructor exactly, including the dmmbooks
  // MyLibraryRepository, or the call will not compile.
  public static LoadRecentReadBookUseCase newInstance(BookshelfRepository bookshelfRepository,
      MyLibraryRepository myLibraryRepository, PreferenceHelper preferenceHelper) {
    return new LoadRecentReadBookUseCase(bookshelfRepository, myLibraryRepository, preferenceHelper);
  }
}
