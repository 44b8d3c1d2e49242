/*
 * Builds ShelfListViewModel objects for Dagger. The constructor and create only store the four
 * providers. Each get call reads one value from every provider and hands them to newInstance,
 * which always constructs a new view model. The QualifierMetadata marks the Context dependency as
 * the application context rather than an activity context.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel;

import android.content.Context;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.usecase.LoadShelfListUseCase;
import com.galratix.app.books.domain.usecase.SwapShelfListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public final class ShelfListViewModel_Factory implements Factory<ShelfListViewModel> {
  /**
   * Supplies the application-qualified Context, which is the first constructor argument of the
   * view model.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<LoadShelfListUseCase> loadShelfListUseCaseProvider;

  private final Provider<SwapShelfListUseCase> swapShelfListUseCaseProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get runs.
   */
  public ShelfListViewModel_Factory(Provider<Context> contextProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<LoadShelfListUseCase> loadShelfListUseCaseProvider,
      Provider<SwapShelfListUseCase> swapShelfListUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.loadShelfListUseCaseProvider = loadShelfListUseCaseProvider;
    this.swapShelfListUseCaseProvider = swapShelfListUseCaseProvider;
  }

  @Override
  public ShelfListViewModel get() {
    // Providers are read in newInstance parameter order. Each call builds a distinct view model,
    // though scoped providers may hand back shared dependencies.
    return newInstance(contextProvider.get(), dmmAuthRepositoryProvider.get(), loadShelfListUseCaseProvider.get(), swapShelfListUseCaseProvider.get());
  }

  public static ShelfListViewModel_Factory create(Provider<Context> contextProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<LoadShelfListUseCase> loadShelfListUseCaseProvider,
      Provider<SwapShelfListUseCase> swapShelfListUseCaseProvider) {
    return new ShelfListViewModel_Factory(contextProvider, dmmAuthRepositoryProvider, loadShelfListUseCaseProvider, swapShelfListUseCaseProvider);
  }

  /**
   * Constructs the view model directly from resolved dependencies, skipping the providers.
   */
  public static ShelfListViewModel newInstance(Context context,
      DmmAuthRepository dmmAuthRepository, LoadShelfListUseCase loadShelfListUseCase,
      SwapShelfListUseCase swapShelfListUseCase) {
    return new ShelfListViewModel(context, dmmAuthRepository, loadShelfListUseCase, swapShelfListUseCase);
  }
}
