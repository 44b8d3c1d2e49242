/*
 * Builds HiddenBooksViewModel instances for Dagger from three providers, covering the hidden-book
 * load and restore use cases and the auth repository. The providers are stored at construction and
 * resolved only in get. get hands the values to newInstance in the same order the ViewModel
 * constructor takes them.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.usecase.LoadHiddenBooksUseCase;
import com.galratix.app.books.domain.usecase.RestoreHiddenBooksUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Both metadata annotations are empty. The binding is unscoped, so each get returns a new
 * ViewModel, and none of its dependencies is requested under a qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HiddenBooksViewModel_Factory implements Factory<HiddenBooksViewModel> {
  private final Provider<LoadHiddenBooksUseCase> loadHiddenBooksUseCaseProvider;

  private final Provider<RestoreHiddenBooksUseCase> restoreHiddenBooksUseCaseProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  public HiddenBooksViewModel_Factory(
      Provider<LoadHiddenBooksUseCase> loadHiddenBooksUseCaseProvider,
      Provider<RestoreHiddenBooksUseCase> restoreHiddenBooksUseCaseProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    this.loadHiddenBooksUseCaseProvider = loadHiddenBooksUseCaseProvider;
    this.restoreHiddenBooksUseCaseProvider = restoreHiddenBooksUseCaseProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
  }

  @Override
  public HiddenBooksViewModel get() {
    return newInstance(loadHiddenBooksUseCaseProvider.get(), restoreHiddenBooksUseCaseProvider.get(), dmmAuthRepositoryProvider.get());
  }

  /**
   * Returns a new factory around the given providers on each call, and no dependency is resolved
   * yet.
   */
  public static HiddenBooksViewModel_Factory create(
      Provider<LoadHiddenBooksUseCase> loadHiddenBooksUseCaseProvider,
      Provider<RestoreHiddenBooksUseCase> restoreHiddenBooksUseCaseProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    return new HiddenBooksViewModel_Factory(loadHiddenBooksUseCaseProvider, restoreHiddenBooksUseCaseProvider, dmmAuthRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already have the three dependencies. The argument
   * order must match the constructor.
   */
  public static HiddenBooksViewModel newInstance(LoadHiddenBooksUseCase loadHiddenBooksUseCase,
      RestoreHiddenBooksUseCase restoreHiddenBooksUseCase, DmmAuthRepository dmmAuthRepository) {
    return new HiddenBooksViewModel(loadHiddenBooksUseCase, restoreHiddenBooksUseCase, dmmAuthRepository);
  }
}
