/*
 * Constructs BookDetailListUseCase directly from a repository provider, the constructor-based
 * counterpart to the module-based factory in the di package that yields the same type.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.BookDetailListRepository;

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
public final class BookDetailListUseCase_Factory implements Factory<BookDetailListUseCase> {
  private final Provider<BookDetailListRepository> repositoryProvider;

  public BookDetailListUseCase_Factory(Provider<BookDetailListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BookDetailListUseCase get() {
    // Each call resolves the repository and builds a fresh instance; this class applies no scope.
    return newInstance(repositoryProvider.get());
  }

  public static BookDetailListUseCase_Factory create(
      Provider<BookDetailListRepository> repositoryProvider) {
    return new BookDetailListUseCase_Factory(repositoryProvider);
  }

  // Lets a caller supply the repository itself.
  public static BookDetailListUseCase newInstance(BookDetailListRepository repository) {
    return new BookDetailListUseCase(repository);
  }
}
