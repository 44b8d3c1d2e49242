/*
 * Builds LoadCatalogDetailSeriesInfoUseCase objects for Dagger from an Android Context, a
 * SeriesCatalogItemsRepository and a GetPrivateItemIdsUseCase. create wraps these providers in a
 * new factory, and each get resolves them and passes them to newInstance. It has the same
 * dependency shape as LoadCatalogDetailOverviewUseCase_Factory, with only the repository type
 * differing.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.SeriesCatalogItemsRepository;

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
public final class LoadCatalogDetailSeriesInfoUseCase_Factory implements Factory<LoadCatalogDetailSeriesInfoUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<SeriesCatalogItemsRepository> seriesCatalogItemsRepositoryProvider;

  // Resolving this provider may construct a GetPrivateItemIdsUseCase together with its own
  // dependencies.
  private final Provider<GetPrivateItemIdsUseCase> getPrivateItemIdsUseCaseProvider;

  public LoadCatalogDetailSeriesInfoUseCase_Factory(Provider<Context> contextProvider,
      Provider<SeriesCatalogItemsRepository> seriesCatalogItemsRepositoryProvider,
      Provider<GetPrivateItemIdsUseCase> getPrivateItemIdsUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.seriesCatalogItemsRepositoryProvider = seriesCatalogItemsRepositoryProvider;
    this.getPrivateItemIdsUseCaseProvider = getPrivateItemIdsUseCaseProvider;
  }

  @Override
  public LoadCatalogDetailSeriesInfoUseCase get() {
    // The three providers are resolved left to right in constructor order, so a failure stops
    // construction part way through resolving them.
    return newInstance(contextProvider.get(), seriesCatalogItemsRepositoryProvider.get(), getPrivateItemIdsUseCaseProvider.get());
  }

  public static LoadCatalogDetailSeriesInfoUseCase_Factory create(Provider<Context> contextProvider,
      Provider<SeriesCatalogItemsRepository> seriesCatalogItemsRepositoryProvider,
      Provider<GetPrivateItemIdsUseCase> getPrivateItemIdsUseCaseProvider) {
    return new LoadCatalogDetailSeriesInfoUseCase_Factory(contextProvider, seriesCatalogItemsRepositoryProvider, getPrivateItemIdsUseCaseProvider);
  }

  // Builds the use case from resolved objects without touching any provider.
  public static LoadCatalogDetailSeriesInfoUseCase newInstance(Context context,
      SeriesCatalogItemsRepository seriesCatalogItemsRepository,
      GetPrivateItemIdsUseCase getPrivateItemIdsUseCase) {
    return new LoadCatalogDetailSeriesInfoUseCase(context, seriesCatalogItemsRepository, getPrivateItemIdsUseCase);
  }
}
