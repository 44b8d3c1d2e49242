/*
 * Supplies a LoadRecommendItemsUseCase built from the application Context and a
 * RecommendItemsRepository. The constructor and create just keep the two providers. get resolves
 * them in order, context then repository, asks UseCaseModule.INSTANCE for the use case, and fails
 * with a NullPointerException on a null result.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.RecommendItemsRepository;
import com.galratix.app.books.domain.usecase.LoadRecommendItemsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The ApplicationContext qualifier marks which Context binding feeds this use case. The Singleton
 * entry describes scope but adds no caching in this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UseCaseModule_ProvideLoadRecommendItemsUseCaseFactory implements Factory<LoadRecommendItemsUseCase> {
  // Kept unresolved until get, so obtaining the Context costs nothing when the factory is created.
  private final Provider<Context> contextProvider;

  private final Provider<RecommendItemsRepository> recommendItemsRepositoryProvider;

  public UseCaseModule_ProvideLoadRecommendItemsUseCaseFactory(Provider<Context> contextProvider,
      Provider<RecommendItemsRepository> recommendItemsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.recommendItemsRepositoryProvider = recommendItemsRepositoryProvider;
  }

  // Re-resolves both providers and re-invokes the module on every call; this factory keeps nothing
  // between calls.
  @Override
  public LoadRecommendItemsUseCase get() {
    return provideLoadRecommendItemsUseCase(contextProvider.get(), recommendItemsRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLoadRecommendItemsUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<RecommendItemsRepository> recommendItemsRepositoryProvider) {
    return new UseCaseModule_ProvideLoadRecommendItemsUseCaseFactory(contextProvider, recommendItemsRepositoryProvider);
  }

  // Direct entry for callers already holding a context and repository, with the same null check as
  // get.
  public static LoadRecommendItemsUseCase provideLoadRecommendItemsUseCase(Context context,
      RecommendItemsRepository recommendItemsRepository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadRecommendItemsUseCase(context, recommendItemsRepository));
  }
}
