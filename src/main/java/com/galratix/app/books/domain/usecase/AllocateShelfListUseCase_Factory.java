/*
 * Constructs AllocateShelfListUseCase from the two repository providers it stores, resolving both
 * whenever get() runs. Nothing is cached, so each call yields a new use case whose repositories
 * are fetched again from the providers.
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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AllocateShelfListUseCase_Factory implements Factory<AllocateShelfListUseCase> {
  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  public AllocateShelfListUseCase_Factory(Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
  }

  @Override
  public AllocateShelfListUseCase get() {
    // The auth repository provider is asked before the bookshelf one, following left-to-right
    // argument evaluation.
    return newInstance(dmmAuthRepositoryProvider.get(), bookshelfRepositoryProvider.get());
  }

  public static AllocateShelfListUseCase_Factory create(
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    return new AllocateShelfListUseCase_Factory(dmmAuthRepositoryProvider, bookshelfRepositoryProvider);
  }

  // Static path that skips the providers and passes the given repositories straight to the
  // constructor in the same order.
  public static AllocateShelfListUseCase newInstance(DmmAuthRepository dmmAuthRepository,
      BookshelfRepository bookshelfRepository) {
    return new AllocateShelfListUseCase(dmmAuthRepository, bookshelfRepository);
  }
}
