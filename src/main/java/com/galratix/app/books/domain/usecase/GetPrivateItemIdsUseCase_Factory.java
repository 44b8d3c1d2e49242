/*
 * Builds GetPrivateItemIdsUseCase objects for Dagger from four providers: an Android Context,
 * DmmAuthRepository, MyLibraryRepository and BookshelfRepository. create stores the providers in a
 * new factory, get resolves all four on each call, and newInstance passes them to the use case
 * constructor in that fixed order. No result is cached here, so every get yields a distinct use
 * case.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetPrivateItemIdsUseCase_Factory implements Factory<GetPrivateItemIdsUseCase> {
  // Providers are kept unresolved so that nothing is fetched when the factory is created, only
  // when get runs.
  private final Provider<Context> contextProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  public GetPrivateItemIdsUseCase_Factory(Provider<Context> contextProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
  }

  @Override
  public GetPrivateItemIdsUseCase get() {
    // Java evaluates the arguments left to right, so the providers are resolved in constructor
    // parameter order. If any one throws, no use case is built and the exception reaches the
    // caller.
    return newInstance(contextProvider.get(), dmmAuthRepositoryProvider.get(), myLibraryRepositoryProvider.get(), bookshelfRepositoryProvider.get());
  }

  public static GetPrivateItemIdsUseCase_Factory create(Provider<Context> contextProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    return new GetPrivateItemIdsUseCase_Factory(contextProvider, dmmAuthRepositoryProvider, myLibraryRepositoryProvider, bookshelfRepositoryProvider);
  }

  // Takes already resolved dependencies, so it can build the use case without any providers; its
  // parameter order must stay in step with the use case constructor.
  public static GetPrivateItemIdsUseCase newInstance(Context context,
      DmmAuthRepository dmmAuthRepository, MyLibraryRepository myLibraryRepository,
      BookshelfRepository bookshelfRepository) {
    return new GetPrivateItemIdsUseCase(context, dmmAuthRepository, myLibraryRepository, bookshelfRepository);
  }
}
