/*
 * Produces GetLibraryShelfListUseCase objects from a Context, a BookshelfRepository and a
 * DmmAuthRepository. Each get() asks the three stored providers for values in that order and calls
 * newInstance with them, returning a new use case per call.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.repository.DmmAuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetLibraryShelfListUseCase_Factory implements Factory<GetLibraryShelfListUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  /**
   * The fields are final and assigned once here, so the factory's inputs cannot change after
   * construction. Only what the providers return can vary.
   */
  public GetLibraryShelfListUseCase_Factory(Provider<Context> contextProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
  }

  @Override
  public GetLibraryShelfListUseCase get() {
    return newInstance(contextProvider.get(), bookshelfRepositoryProvider.get(), dmmAuthRepositoryProvider.get());
  }

  /**
   * Gives the same result as calling the constructor, as a static entry point alongside
   * newInstance.
   */
  public static GetLibraryShelfListUseCase_Factory create(Provider<Context> contextProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    return new GetLibraryShelfListUseCase_Factory(contextProvider, bookshelfRepositoryProvider, dmmAuthRepositoryProvider);
  }

  /**
   * Takes resolved values, so no provider is consulted and no null check is made before they reach
   * the use case.
   */
  public static GetLibraryShelfListUseCase newInstance(Context context,
      BookshelfRepository bookshelfRepository, DmmAuthRepository dmmAuthRepository) {
    return new GetLibraryShelfListUseCase(context, bookshelfRepository, dmmAuthRepository);
  }
}
