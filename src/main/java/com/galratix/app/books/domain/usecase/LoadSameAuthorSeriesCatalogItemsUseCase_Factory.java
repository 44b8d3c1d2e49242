/*
 * Supplies LoadSameAuthorSeriesCatalogItemsUseCase instances to Dagger. create wraps a Context
 * provider and a SameAuthorSeriesCatalogItemsRepository provider in a factory. get() resolves both
 * and hands them to newInstance, which calls the constructor. newInstance can also be called
 * directly with ready objects, which skips the providers.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.SameAuthorSeriesCatalogItemsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadSameAuthorSeriesCatalogItemsUseCase_Factory implements Factory<LoadSameAuthorSeriesCatalogItemsUseCase> {
  private final Provider<Context> contextProvider;

  /**
   * Resolved on every get() call, after the Context provider.
   */
  private final Provider<SameAuthorSeriesCatalogItemsRepository> sameAuthorSeriesCatalogItemsRepositoryProvider;

  public LoadSameAuthorSeriesCatalogItemsUseCase_Factory(Provider<Context> contextProvider,
      Provider<SameAuthorSeriesCatalogItemsRepository> sameAuthorSeriesCatalogItemsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.sameAuthorSeriesCatalogItemsRepositoryProvider = sameAuthorSeriesCatalogItemsRepositoryProvider;
  }

  @Override
  public LoadSameAuthorSeriesCatalogItemsUseCase get() {
    // Java evaluates arguments left to right, so the Context provider is asked first. If it
    // throws, the repository provider is never called and no use case is built.
    return newInstance(contextProvider.get(), sameAuthorSeriesCatalogItemsRepositoryProvider.get());
  }

  public static LoadSameAuthorSeriesCatalogItemsUseCase_Factory create(
      Provider<Context> contextProvider,
      Provider<SameAuthorSeriesCatalogItemsRepository> sameAuthorSeriesCatalogItemsRepositoryProvider) {
    return new LoadSameAuthorSeriesCatalogItemsUseCase_Factory(contextProvider, sameAuthorSeriesCatalogItemsRepositoryProvider);
  }

  public static LoadSameAuthorSeriesCatalogItemsUseCase newInstance(Context context,
      SameAuthorSeriesCatalogItemsRepository sameAuthorSeriesCatalogItemsRepository) {
    return new LoadSameAuthorSeriesCatalogItemsUseCase(context, sameAuthorSeriesCatalogItemsRepository);
  }
}
