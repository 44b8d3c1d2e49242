/*
 * Dagger factory for LoadRecommendItemsUseCase, built from an Android Context and a
 * RecommendItemsRepository. The constructor captures both providers, and get resolves them and
 * passes them through newInstance. Construction therefore happens in one static method shared by
 * provider-based and direct callers.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.RecommendItemsRepository;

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
public final class LoadRecommendItemsUseCase_Factory implements Factory<LoadRecommendItemsUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<RecommendItemsRepository> recommendItemsRepositoryProvider;

  public LoadRecommendItemsUseCase_Factory(Provider<Context> contextProvider,
      Provider<RecommendItemsRepository> recommendItemsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.recommendItemsRepositoryProvider = recommendItemsRepositoryProvider;
  }

  @Override
  public LoadRecommendItemsUseCase get() {
    // Nothing is cached here, so every get yields a new use case.
    return newInstance(contextProvider.get(), recommendItemsRepositoryProvider.get());
  }

  public static LoadRecommendItemsUseCase_Factory create(Provider<Context> contextProvider,
      Provider<RecommendItemsRepository> recommendItemsRepositoryProvider) {
    return new LoadRecommendItemsUseCase_Factory(contextProvider, recommendItemsRepositoryProvider);
  }

  public static LoadRecommendItemsUseCase newInstance(Context context,
      RecommendItemsRepository recommendItemsRepository) {
    return new LoadRecommendItemsUseCase(context, recommendItemsRepository);
  }
}
