/*
 * Builds BookDetailListUseCase for Dagger by passing the repository from its single provider to
 * UseCaseModule's providesBookDetailListUseCase method. Only that provider is stored, so each
 * get() resolves the repository anew and calls the module method again.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.BookDetailListRepository;
import com.galratix.app.books.domain.usecase.BookDetailListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty qualifier metadata means the repository is injected without a qualifier, while the
 * singleton scope is only noted, not enforced in this class.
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
public final class UseCaseModule_ProvidesBookDetailListUseCaseFactory implements Factory<BookDetailListUseCase> {
  private final Provider<BookDetailListRepository> bookDetailListRepositoryProvider;

  public UseCaseModule_ProvidesBookDetailListUseCaseFactory(
      Provider<BookDetailListRepository> bookDetailListRepositoryProvider) {
    this.bookDetailListRepositoryProvider = bookDetailListRepositoryProvider;
  }

  @Override
  public BookDetailListUseCase get() {
    return providesBookDetailListUseCase(bookDetailListRepositoryProvider.get());
  }

  public static UseCaseModule_ProvidesBookDetailListUseCaseFactory create(
      Provider<BookDetailListRepository> bookDetailListRepositoryProvider) {
    return new UseCaseModule_ProvidesBookDetailListUseCaseFactory(bookDetailListRepositoryProvider);
  }

  public static BookDetailListUseCase providesBookDetailListUseCase(
      BookDetailListRepository bookDetailListRepository) {
    // A null from the module method becomes a NullPointerException instead of a returned value,
    // the same rule the download-conditions factory applies.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.providesBookDetailListUseCase(bookDetailListRepository));
  }
}
