/*
 * Builds HomeShelfViewModel instances for dependency injection. The constructor only stores one
 * Provider per dependency. get() asks every provider for a value and hands the results to
 * newInstance, which calls the view model constructor. create() is the static way to wire the
 * factory. newInstance serves callers that already hold the dependencies. The stored providers are
 * the only state, and no call changes them.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel;

import android.content.Context;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.usecase.CheckCSAMStatusUseCase;
import com.galratix.app.books.domain.usecase.LoadFreeBookListUseCase;
import com.galratix.app.books.domain.usecase.LoadRecentReadBookUseCase;
import com.galratix.app.books.domain.usecase.LoadUnreadBookUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata records that the Context parameter carries Hilt's application-context
 * qualifier. The scope metadata names no scope, so this factory keeps no instance, and each get()
 * builds a new view model.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class HomeShelfViewModel_Factory implements Factory<HomeShelfViewModel> {
  /**
   * Providers are kept instead of resolved objects, so no dependency is produced while the factory
   * is built. Each one is fetched only when get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<LoadFreeBookListUseCase> loadFreeBookListUseCaseProvider;

  private final Provider<LoadRecentReadBookUseCase> loadRecentReadBookUseCaseProvider;

  private final Provider<LoadUnreadBookUseCase> loadUnreadBookUseCaseProvider;

  private final Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  public HomeShelfViewModel_Factory(Provider<Context> contextProvider,
      Provider<LoadFreeBookListUseCase> loadFreeBookListUseCaseProvider,
      Provider<LoadRecentReadBookUseCase> loadRecentReadBookUseCaseProvider,
      Provider<LoadUnreadBookUseCase> loadUnreadBookUseCaseProvider,
      Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.loadFreeBookListUseCaseProvider = loadFreeBookListUseCaseProvider;
    this.loadRecentReadBookUseCaseProvider = loadRecentReadBookUseCaseProvider;
    this.loadUnreadBookUseCaseProvider = loadUnreadBookUseCaseProvider;
    this.checkCSAMStatusUseCaseProvider = checkCSAMStatusUseCaseProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
  }

  @Override
  public HomeShelfViewModel get() {
    // Java evaluates these arguments left to right, so the providers are asked in constructor
    // order. Every parameter type is different, so putting two values in the wrong position fails
    // to compile rather than mixing up dependencies.
    return newInstance(contextProvider.get(), loadFreeBookListUseCaseProvider.get(), loadRecentReadBookUseCaseProvider.get(), loadUnreadBookUseCaseProvider.get(), checkCSAMStatusUseCaseProvider.get(), dmmAuthRepositoryProvider.get());
  }

  public static HomeShelfViewModel_Factory create(Provider<Context> contextProvider,
      Provider<LoadFreeBookListUseCase> loadFreeBookListUseCaseProvider,
      Provider<LoadRecentReadBookUseCase> loadRecentReadBookUseCaseProvider,
      Provider<LoadUnreadBookUseCase> loadUnreadBookUseCaseProvider,
      Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    return new HomeShelfViewModel_Factory(contextProvider, loadFreeBookListUseCaseProvider, loadRecentReadBookUseCaseProvider, loadUnreadBookUseCaseProvider, checkCSAMStatusUseCaseProvider, dmmAuthRepositoryProvider);
  }

  public static HomeShelfViewModel newInstance(Context context,
      LoadFreeBookListUseCase loadFreeBookListUseCase,
      LoadRecentReadBookUseCase loadRecentReadBookUseCase,
      LoadUnreadBookUseCase loadUnreadBookUseCase, CheckCSAMStatusUseCase checkCSAMStatusUseCase,
      DmmAuthRepository dmmAuthRepository) {
    // newInstance does nothing beyond the constructor call. A new view model parameter has to be
    // added here, in get(), in create(), and as a field and constructor parameter, all in the same
    // position.
    return new HomeShelfViewModel(context, loadFreeBookListUseCase, loadRecentReadBookUseCase, loadUnreadBookUseCase, checkCSAMStatusUseCase, dmmAuthRepository);
  }
}
