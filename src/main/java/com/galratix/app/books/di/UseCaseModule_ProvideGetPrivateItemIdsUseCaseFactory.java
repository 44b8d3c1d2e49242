/*
 * Builds GetPrivateItemIdsUseCase objects from a Context and three repositories:
 * DmmAuthRepository, MyLibraryRepository and BookshelfRepository. Each get() resolves all four
 * providers and passes the results to the static provideGetPrivateItemIdsUseCase. That method
 * delegates to UseCaseModule.INSTANCE and rejects a null result. Code that already holds the four
 * objects can call the static method directly and skip the providers.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.usecase.GetPrivateItemIdsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideGetPrivateItemIdsUseCaseFactory implements Factory<GetPrivateItemIdsUseCase> {
  /**
   * Providers are kept instead of values, so nothing is resolved until get() runs, and each get()
   * resolves them again.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  public UseCaseModule_ProvideGetPrivateItemIdsUseCaseFactory(
      Provider<Context> contextProvider, Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
  }

  @Override
  public GetPrivateItemIdsUseCase get() {
    // Java evaluates arguments left to right, so the providers are resolved in this order:
    // context, auth, library, bookshelf. All four are resolved before the module method runs, and
    // if any of them throws, no use case is built.
    return provideGetPrivateItemIdsUseCase(contextProvider.get(), dmmAuthRepositoryProvider.get(), myLibraryRepositoryProvider.get(), bookshelfRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetPrivateItemIdsUseCaseFactory create(
      Provider<Context> contextProvider, Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    return new UseCaseModule_ProvideGetPrivateItemIdsUseCaseFactory(contextProvider, dmmAuthRepositoryProvider, myLibraryRepositoryProvider, bookshelfRepositoryProvider);
  }

  public static GetPrivateItemIdsUseCase provideGetPrivateItemIdsUseCase(Context context,
      DmmAuthRepository dmmAuthRepository, MyLibraryRepository myLibraryRepository,
      BookshelfRepository bookshelfRepository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideGetPrivateItemIdsUseCase(context, dmmAuthRepository, myLibraryRepository, bookshelfRepository));
  }
}
