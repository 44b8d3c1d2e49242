/*
 * Creates AllocateShelfListUseCase from a DmmAuthRepository and a BookshelfRepository by passing
 * both, once resolved, to UseCaseModule.INSTANCE. It has no Context dependency, so its qualifier
 * metadata is empty, unlike the factories that take an application Context.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.usecase.AllocateShelfListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Only the Singleton scope is recorded here, and reuse of one instance, if any, is up to whatever
 * holds this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideAllocateShelfListUseCaseFactory implements Factory<AllocateShelfListUseCase> {
  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  public UseCaseModule_ProvideAllocateShelfListUseCaseFactory(
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
  }

  @Override
  public AllocateShelfListUseCase get() {
    // The auth repository is resolved before the bookshelf repository, matching the parameter
    // order of the static provide method.
    return provideAllocateShelfListUseCase(dmmAuthRepositoryProvider.get(), bookshelfRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideAllocateShelfListUseCaseFactory create(
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    return new UseCaseModule_ProvideAllocateShelfListUseCaseFactory(dmmAuthRepositoryProvider, bookshelfRepositoryProvider);
  }

  public static AllocateShelfListUseCase provideAllocateShelfListUseCase(
      DmmAuthRepository dmmAuthRepository, BookshelfRepository bookshelfRepository) {
    // Fails with a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideAllocateShelfListUseCase(dmmAuthRepository, bookshelfRepository));
  }
}
