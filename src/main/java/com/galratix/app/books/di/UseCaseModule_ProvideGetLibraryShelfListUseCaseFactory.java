/*
 * Supplies a GetLibraryShelfListUseCase from the application Context, a BookshelfRepository and a
 * DmmAuthRepository. get() draws each from its provider in that order and hands them to
 * UseCaseModule, whose result must be non-null. The factory shares its Context and
 * BookshelfRepository inputs with the viewable-item factory in this package, adding the auth
 * repository.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.usecase.GetLibraryShelfListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideGetLibraryShelfListUseCaseFactory implements Factory<GetLibraryShelfListUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  /**
   * Resolved last in get(), after the bookshelf repository.
   */
  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  public UseCaseModule_ProvideGetLibraryShelfListUseCaseFactory(Provider<Context> contextProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
  }

  @Override
  public GetLibraryShelfListUseCase get() {
    // A fresh lookup happens on every call; if the auth repository provider fails, the Context and
    // bookshelf repository are already resolved and simply dropped.
    return provideGetLibraryShelfListUseCase(contextProvider.get(), bookshelfRepositoryProvider.get(), dmmAuthRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetLibraryShelfListUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    return new UseCaseModule_ProvideGetLibraryShelfListUseCaseFactory(contextProvider, bookshelfRepositoryProvider, dmmAuthRepositoryProvider);
  }

  /**
   * Public so that callers holding the three inputs can build the use case without providers; the
   * module's null result check still applies.
   */
  public static GetLibraryShelfListUseCase provideGetLibraryShelfListUseCase(Context context,
      BookshelfRepository bookshelfRepository, DmmAuthRepository dmmAuthRepository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideGetLibraryShelfListUseCase(context, bookshelfRepository, dmmAuthRepository));
  }
}
