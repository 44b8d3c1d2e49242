/*
 * Supplies LoadSameAuthorSeriesCatalogItemsUseCase objects by combining an application Context
 * with a SameAuthorSeriesCatalogItemsRepository. Both dependencies arrive as providers at
 * construction and are resolved only when get() runs, so nothing is fetched while the graph is
 * being wired. The resolved pair goes to UseCaseModule.INSTANCE through the static provide method,
 * which rejects a null result. The factory keeps no state beyond the two providers.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.SameAuthorSeriesCatalogItemsRepository;
import com.galratix.app.books.domain.usecase.LoadSameAuthorSeriesCatalogItemsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
public final class UseCaseModule_ProvideLoadSameAuthorSeriesCatalogItemsUseCaseFactory implements Factory<LoadSameAuthorSeriesCatalogItemsUseCase> {
  private final Provider<Context> contextProvider;

  /**
   * Held as a provider rather than a repository so the repository's own scope decides whether each
   * get() sees the same instance or a new one.
   */
  private final Provider<SameAuthorSeriesCatalogItemsRepository> sameAuthorSeriesCatalogItemsRepositoryProvider;

  public UseCaseModule_ProvideLoadSameAuthorSeriesCatalogItemsUseCaseFactory(
      Provider<Context> contextProvider,
      Provider<SameAuthorSeriesCatalogItemsRepository> sameAuthorSeriesCatalogItemsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.sameAuthorSeriesCatalogItemsRepositoryProvider = sameAuthorSeriesCatalogItemsRepositoryProvider;
  }

  @Override
  public LoadSameAuthorSeriesCatalogItemsUseCase get() {
    // Each call fetches fresh values from both providers and builds a new use case through the
    // module; no result is cached here.
    return provideLoadSameAuthorSeriesCatalogItemsUseCase(contextProvider.get(), sameAuthorSeriesCatalogItemsRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLoadSameAuthorSeriesCatalogItemsUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<SameAuthorSeriesCatalogItemsRepository> sameAuthorSeriesCatalogItemsRepositoryProvider) {
    return new UseCaseModule_ProvideLoadSameAuthorSeriesCatalogItemsUseCaseFactory(contextProvider, sameAuthorSeriesCatalogItemsRepositoryProvider);
  }

  /**
   * Static entry point shared by get() and any caller holding concrete dependencies; a null from
   * the module raises a NullPointerException.
   */
  public static LoadSameAuthorSeriesCatalogItemsUseCase provideLoadSameAuthorSeriesCatalogItemsUseCase(
      Context context,
      SameAuthorSeriesCatalogItemsRepository sameAuthorSeriesCatalogItemsRepository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadSameAuthorSeriesCatalogItemsUseCase(context, sameAuthorSeriesCatalogItemsRepository));
  }
}
