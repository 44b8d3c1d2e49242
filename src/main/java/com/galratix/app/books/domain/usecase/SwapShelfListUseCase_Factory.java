/*
 * Makes SwapShelfListUseCase objects from a DmmAuthRepository provider and a BookshelfRepository
 * provider. get() reads both, the auth repository first, and hands them to newInstance, which
 * calls the constructor. Because no instance is stored, every get() creates a new use case.
 */
package com.galratix.app.books.domain.usecase;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SwapShelfListUseCase_Factory implements Factory<SwapShelfListUseCase> {
  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  // Holds the providers only; neither repository is requested until get().
  public SwapShelfListUseCase_Factory(Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
  }

  @Override
  public SwapShelfListUseCase get() {
    // If the first provider throws, the bookshelf provider is never read and no use case is built.
    return newInstance(dmmAuthRepositoryProvider.get(), bookshelfRepositoryProvider.get());
  }

  public static SwapShelfListUseCase_Factory create(
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    return new SwapShelfListUseCase_Factory(dmmAuthRepositoryProvider, bookshelfRepositoryProvider);
  }

  // Static path for callers that already have both repositories; it does no lookup.
  public static SwapShelfListUseCase newInstance(DmmAuthRepository dmmAuthRepository,
      BookshelfRepository bookshelfRepository) {
    return new SwapShelfListUseCase(dmmAuthRepository, bookshelfRepository);
  }
}
