/*
 * Builds LoadRelatedCatalogItemsUseCase instances from an application Context and a
 * RelatedCatalogItemsRepository. The component creates this factory through create() with one
 * provider per dependency. On each get(), both providers are resolved, and the values flow through
 * the static helper into UseCaseModule.INSTANCE. A null from the module is turned into a
 * NullPointerException rather than returned.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.RelatedCatalogItemsRepository;
import com.galratix.app.books.domain.usecase.LoadRelatedCatalogItemsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
public final class UseCaseModule_ProvideLoadRelatedCatalogItemsUseCaseFactory implements Factory<LoadRelatedCatalogItemsUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<RelatedCatalogItemsRepository> relatedCatalogItemsRepositoryProvider;

  public UseCaseModule_ProvideLoadRelatedCatalogItemsUseCaseFactory(
      Provider<Context> contextProvider,
      Provider<RelatedCatalogItemsRepository> relatedCatalogItemsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.relatedCatalogItemsRepositoryProvider = relatedCatalogItemsRepositoryProvider;
  }

  @Override
  public LoadRelatedCatalogItemsUseCase get() {
    // Java evaluates arguments left to right, so the Context provider is queried before the
    // repository provider. This matters only if either provider has side effects on first access.
    return provideLoadRelatedCatalogItemsUseCase(contextProvider.get(), relatedCatalogItemsRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLoadRelatedCatalogItemsUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<RelatedCatalogItemsRepository> relatedCatalogItemsRepositoryProvider) {
    return new UseCaseModule_ProvideLoadRelatedCatalogItemsUseCaseFactory(contextProvider, relatedCatalogItemsRepositoryProvider);
  }

  /**
   * The null check covers only the module's return value; the Context and repository arguments are
   * forwarded unchecked.
   */
  public static LoadRelatedCatalogItemsUseCase provideLoadRelatedCatalogItemsUseCase(Context context,
      RelatedCatalogItemsRepository relatedCatalogItemsRepository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadRelatedCatalogItemsUseCase(context, relatedCatalogItemsRepository));
  }
}
