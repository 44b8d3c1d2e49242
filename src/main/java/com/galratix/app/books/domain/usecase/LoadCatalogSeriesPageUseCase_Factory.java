/*
 * Builds LoadCatalogSeriesPageUseCase for Dagger from five dependencies pulled through injected
 * providers: an Android Context, the series catalog, auth and library repositories, and
 * CheckNeedSyncByPurchasedDateUseCase. create wraps the providers in a factory. get resolves each
 * provider and hands the results to newInstance, which calls the constructor. The factory keeps no
 * state beyond the five final provider references, so every get call yields a fresh use case.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.repository.SeriesCatalogItemsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty ScopeMetadata and QualifierMetadata record that the use case is unscoped and its
 * constructor parameters carry no qualifier, so Dagger binds each parameter by its type alone.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoadCatalogSeriesPageUseCase_Factory implements Factory<LoadCatalogSeriesPageUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<SeriesCatalogItemsRepository> seriesCatalogItemsRepositoryProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  // This dependency is itself a use case, so asking its provider may build a further object graph.
  private final Provider<CheckNeedSyncByPurchasedDateUseCase> checkNeedSyncByPurchasedDateUseCaseProvider;

  public LoadCatalogSeriesPageUseCase_Factory(Provider<Context> contextProvider,
      Provider<SeriesCatalogItemsRepository> seriesCatalogItemsRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<CheckNeedSyncByPurchasedDateUseCase> checkNeedSyncByPurchasedDateUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.seriesCatalogItemsRepositoryProvider = seriesCatalogItemsRepositoryProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.checkNeedSyncByPurchasedDateUseCaseProvider = checkNeedSyncByPurchasedDateUseCaseProvider;
  }

  @Override
  public LoadCatalogSeriesPageUseCase get() {
    // Java evaluates arguments left to right, so the providers are asked in constructor order, and
    // a provider that throws stops the build before later providers are touched.
    return newInstance(contextProvider.get(), seriesCatalogItemsRepositoryProvider.get(), dmmAuthRepositoryProvider.get(), myLibraryRepositoryProvider.get(), checkNeedSyncByPurchasedDateUseCaseProvider.get());
  }

  public static LoadCatalogSeriesPageUseCase_Factory create(Provider<Context> contextProvider,
      Provider<SeriesCatalogItemsRepository> seriesCatalogItemsRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<CheckNeedSyncByPurchasedDateUseCase> checkNeedSyncByPurchasedDateUseCaseProvider) {
    return new LoadCatalogSeriesPageUseCase_Factory(contextProvider, seriesCatalogItemsRepositoryProvider, dmmAuthRepositoryProvider, myLibraryRepositoryProvider, checkNeedSyncByPurchasedDateUseCaseProvider);
  }

  // Takes instances that are already resolved, so a caller that holds them can skip the providers.
  // The parameter order must match the use case constructor.
  public static LoadCatalogSeriesPageUseCase newInstance(Context context,
      SeriesCatalogItemsRepository seriesCatalogItemsRepository,
      DmmAuthRepository dmmAuthRepository, MyLibraryRepository myLibraryRepository,
      CheckNeedSyncByPurchasedDateUseCase checkNeedSyncByPurchasedDateUseCase) {
    return new LoadCatalogSeriesPageUseCase(context, seriesCatalogItemsRepository, dmmAuthRepository, myLibraryRepository, checkNeedSyncByPurchasedDateUseCase);
  }
}
