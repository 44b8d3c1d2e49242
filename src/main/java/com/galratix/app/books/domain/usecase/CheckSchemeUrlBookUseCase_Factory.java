/*
 * Supplies CheckSchemeUrlBookUseCase objects from four Providers: a Context and three repositories
 * (my library, bookshelf and DMM auth). The providers are stored at construction. Each get() call
 * asks all four for a current value, then passes the values to newInstance, which calls the use
 * case constructor.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckSchemeUrlBookUseCase_Factory implements Factory<CheckSchemeUrlBookUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  public CheckSchemeUrlBookUseCase_Factory(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
  }

  @Override
  public CheckSchemeUrlBookUseCase get() {
    // Java evaluates arguments left to right, so the providers are queried in constructor order.
    // If one throws, the later ones are not asked and no use case is created.
    return newInstance(contextProvider.get(), myLibraryRepositoryProvider.get(), bookshelfRepositoryProvider.get(), dmmAuthRepositoryProvider.get());
  }

  /**
   * A static route to the same constructor, for callers that hold providers rather than building
   * the factory directly.
   */
  public static CheckSchemeUrlBookUseCase_Factory create(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    return new CheckSchemeUrlBookUseCase_Factory(contextProvider, myLibraryRepositoryProvider, bookshelfRepositoryProvider, dmmAuthRepositoryProvider);
  }

  /**
   * Builds the use case from values already in hand, without any provider, so a caller that has
   * the dependencies can skip the factory.
   */
  public static CheckSchemeUrlBookUseCase newInstance(Context context,
      MyLibraryRepository myLibraryRepository, BookshelfRepository bookshelfRepository,
      DmmAuthRepository dmmAuthRepository) {
    return new CheckSchemeUrlBookUseCase(context, myLibraryRepository, bookshelfRepository, dmmAuthRepository);
  }
}
