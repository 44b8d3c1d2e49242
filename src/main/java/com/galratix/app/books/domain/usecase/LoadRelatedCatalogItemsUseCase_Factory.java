/*
 * Dagger factory for LoadRelatedCatalogItemsUseCase, built from an Android Context and a
 * RelatedCatalogItemsRepository. create captures the two providers, and get resolves them in
 * constructor order. newInstance performs the single constructor call that both paths share.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.RelatedCatalogItemsRepository;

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
public final class LoadRelatedCatalogItemsUseCase_Factory implements Factory<LoadRelatedCatalogItemsUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<RelatedCatalogItemsRepository> relatedCatalogItemsRepositoryProvider;

  public LoadRelatedCatalogItemsUseCase_Factory(Provider<Context> contextProvider,
      Provider<RelatedCatalogItemsRepository> relatedCatalogItemsRepositoryProvider) {
    // The providers are stored without being called, so building the factory creates no repository
    // until get runs.
    this.contextProvider = contextProvider;
    this.relatedCatalogItemsRepositoryProvider = relatedCatalogItemsRepositoryProvider;
  }

  @Override
  public LoadRelatedCatalogItemsUseCase get() {
    return newInstance(contextProvider.get(), relatedCatalogItemsRepositoryProvider.get());
  }

  public static LoadRelatedCatalogItemsUseCase_Factory create(Provider<Context> contextProvider,
      Provider<RelatedCatalogItemsRepository> relatedCatalogItemsRepositoryProvider) {
    return new LoadRelatedCatalogItemsUseCase_Factory(contextProvider, relatedCatalogItemsRepositoryProvider);
  }

  public static LoadRelatedCatalogItemsUseCase newInstance(Context context,
      RelatedCatalogItemsRepository relatedCatalogItemsRepository) {
    // Each invocation creates a distinct use case. The repository passed in may still be shared if
    // its provider returns the same instance every time.
    return new LoadRelatedCatalogItemsUseCase(context, relatedCatalogItemsRepository);
  }
}
