/*
 * Supplies SwapShelfListUseCase objects built from an auth repository and the bookshelf
 * repository. Both arrive as providers, and get() resolves them, auth first, before handing them
 * to UseCaseModule.INSTANCE. create() builds the same factory from providers, while the static
 * provide method builds the use case from ready values.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.usecase.SwapShelfListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No qualifier is recorded, unlike the factories here that take a Context, because neither
 * dependency carries one.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UseCaseModule_ProvideSwapShelfListUseCaseFactory implements Factory<SwapShelfListUseCase> {
  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  public UseCaseModule_ProvideSwapShelfListUseCaseFactory(
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
  }

  @Override
  public SwapShelfListUseCase get() {
    // The auth repository is requested before the bookshelf repository. The order matters only if
    // the providers have side effects when called.
    return provideSwapShelfListUseCase(dmmAuthRepositoryProvider.get(), bookshelfRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideSwapShelfListUseCaseFactory create(
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    return new UseCaseModule_ProvideSwapShelfListUseCaseFactory(dmmAuthRepositoryProvider, bookshelfRepositoryProvider);
  }

  public static SwapShelfListUseCase provideSwapShelfListUseCase(
      DmmAuthRepository dmmAuthRepository, BookshelfRepository bookshelfRepository) {
    // Fails with NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideSwapShelfListUseCase(dmmAuthRepository, bookshelfRepository));
  }
}
