/*
 * Builds LoadCatalogSearchPageUseCase objects from an application Context and a
 * SearchCatalogItemsRepository. Each get() resolves the context, then the repository, and passes
 * both to provideLoadCatalogSearchPageUseCase. That method delegates to UseCaseModule.INSTANCE and
 * throws if the module returns null.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.SearchCatalogItemsRepository;
import com.galratix.app.books.domain.usecase.LoadCatalogSearchPageUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideLoadCatalogSearchPageUseCaseFactory implements Factory<LoadCatalogSearchPageUseCase> {
  /**
   * Providers are stored, not values, so no Context or repository is resolved until a use case is
   * requested.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SearchCatalogItemsRepository> searchCatalogItemsRepositoryProvider;

  public UseCaseModule_ProvideLoadCatalogSearchPageUseCaseFactory(
      Provider<Context> contextProvider,
      Provider<SearchCatalogItemsRepository> searchCatalogItemsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.searchCatalogItemsRepositoryProvider = searchCatalogItemsRepositoryProvider;
  }

  @Override
  public LoadCatalogSearchPageUseCase get() {
    return provideLoadCatalogSearchPageUseCase(contextProvider.get(), searchCatalogItemsRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLoadCatalogSearchPageUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<SearchCatalogItemsRepository> searchCatalogItemsRepositoryProvider) {
    return new UseCaseModule_ProvideLoadCatalogSearchPageUseCaseFactory(contextProvider, searchCatalogItemsRepositoryProvider);
  }

  public static LoadCatalogSearchPageUseCase provideLoadCatalogSearchPageUseCase(
      Context context, SearchCatalogItemsRepository searchCatalogItemsRepository) {
    // The static form lets callers that hold both objects build the use case without providers,
    // with the same null check applied.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadCatalogSearchPageUseCase(context, searchCatalogItemsRepository));
  }
}
