/*
 * Dagger factory for LoadRankingItemsUseCase, which takes an Android Context and a
 * RankingItemsRepository. The providers are captured at construction and resolved on each get, so
 * no dependency is created until a use case is requested.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.RankingItemsRepository;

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
    "rawtypes"
})
public final class LoadRankingItemsUseCase_Factory implements Factory<LoadRankingItemsUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<RankingItemsRepository> rankingItemsRepositoryProvider;

  public LoadRankingItemsUseCase_Factory(Provider<Context> contextProvider,
      Provider<RankingItemsRepository> rankingItemsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.rankingItemsRepositoryProvider = rankingItemsRepositoryProvider;
  }

  @Override
  public LoadRankingItemsUseCase get() {
    // Each call resolves both providers again, so a use case is never reused. The repository is
    // shared only if its binding is scoped.
    return newInstance(contextProvider.get(), rankingItemsRepositoryProvider.get());
  }

  public static LoadRankingItemsUseCase_Factory create(Provider<Context> contextProvider,
      Provider<RankingItemsRepository> rankingItemsRepositoryProvider) {
    return new LoadRankingItemsUseCase_Factory(contextProvider, rankingItemsRepositoryProvider);
  }

  public static LoadRankingItemsUseCase newInstance(Context context,
      RankingItemsRepository rankingItemsRepository) {
    return new LoadRankingItemsUseCase(context, rankingItemsRepository);
  }
}
