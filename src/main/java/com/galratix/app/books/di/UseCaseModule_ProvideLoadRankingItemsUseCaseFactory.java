/*
 * Yields a LoadRankingItemsUseCase from the application Context and a RankingItemsRepository. Both
 * providers are kept from construction and resolved only inside get, context first. The values go
 * to UseCaseModule.INSTANCE, whose result is checked so that null becomes a NullPointerException.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.RankingItemsRepository;
import com.galratix.app.books.domain.usecase.LoadRankingItemsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Records the ApplicationContext qualifier for the Context input and the Singleton scope for the
 * binding. Neither changes the body of get.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UseCaseModule_ProvideLoadRankingItemsUseCaseFactory implements Factory<LoadRankingItemsUseCase> {
  private final Provider<Context> contextProvider;

  // Resolved lazily; the repository instance obtained depends entirely on how this provider is
  // bound elsewhere.
  private final Provider<RankingItemsRepository> rankingItemsRepositoryProvider;

  public UseCaseModule_ProvideLoadRankingItemsUseCaseFactory(Provider<Context> contextProvider,
      Provider<RankingItemsRepository> rankingItemsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.rankingItemsRepositoryProvider = rankingItemsRepositoryProvider;
  }

  // Fetches both dependencies in argument order on every call, then delegates construction to the
  // module.
  @Override
  public LoadRankingItemsUseCase get() {
    return provideLoadRankingItemsUseCase(contextProvider.get(), rankingItemsRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLoadRankingItemsUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<RankingItemsRepository> rankingItemsRepositoryProvider) {
    return new UseCaseModule_ProvideLoadRankingItemsUseCaseFactory(contextProvider, rankingItemsRepositoryProvider);
  }

  public static LoadRankingItemsUseCase provideLoadRankingItemsUseCase(Context context,
      RankingItemsRepository rankingItemsRepository) {
    // checkNotNullFromProvides throws if the module method returns null, so a null ranking use
    // case never leaves this factory.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadRankingItemsUseCase(context, rankingItemsRepository));
  }
}
