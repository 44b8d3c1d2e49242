/*
 * Provides LoadCatalogDetailSeriesInfoUseCase from an application Context, the series catalog
 * items repository and a GetPrivateItemIdsUseCase, so this use case depends on another use case.
 * get() fetches each dependency from its provider and passes them to
 * UseCaseModule.INSTANCE.provideSeriesCatalogInfoUseCase. The class and method names say
 * SeriesCatalogInfo while the produced type is LoadCatalogDetailSeriesInfoUseCase, so a search by
 * either name finds only part of the wiring.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.SeriesCatalogItemsRepository;
import com.galratix.app.books.domain.usecase.GetPrivateItemIdsUseCase;
import com.galratix.app.books.domain.usecase.LoadCatalogDetailSeriesInfoUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UseCaseModule_ProvideSeriesCatalogInfoUseCaseFactory implements Factory<LoadCatalogDetailSeriesInfoUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<SeriesCatalogItemsRepository> seriesCatalogItemsRepositoryProvider;

  // Resolved lazily in get(), like the other two dependencies. The factory holds only the
  // provider, never the use case itself.
  private final Provider<GetPrivateItemIdsUseCase> getPrivateItemIdsUseCaseProvider;

  public UseCaseModule_ProvideSeriesCatalogInfoUseCaseFactory(
      Provider<Context> contextProvider,
      Provider<SeriesCatalogItemsRepository> seriesCatalogItemsRepositoryProvider,
      Provider<GetPrivateItemIdsUseCase> getPrivateItemIdsUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.seriesCatalogItemsRepositoryProvider = seriesCatalogItemsRepositoryProvider;
    this.getPrivateItemIdsUseCaseProvider = getPrivateItemIdsUseCaseProvider;
  }

  @Override
  public LoadCatalogDetailSeriesInfoUseCase get() {
    // Each call makes a fresh module call. The three provider results are passed in constructor
    // order: context, repository, then the private-item-ids use case.
    return provideSeriesCatalogInfoUseCase(contextProvider.get(), seriesCatalogItemsRepositoryProvider.get(), getPrivateItemIdsUseCaseProvider.get());
  }

  public static UseCaseModule_ProvideSeriesCatalogInfoUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<SeriesCatalogItemsRepository> seriesCatalogItemsRepositoryProvider,
      Provider<GetPrivateItemIdsUseCase> getPrivateItemIdsUseCaseProvider) {
    return new UseCaseModule_ProvideSeriesCatalogInfoUseCaseFactory(contextProvider, seriesCatalogItemsRepositoryProvider, getPrivateItemIdsUseCaseProvider);
  }

  public static LoadCatalogDetailSeriesInfoUseCase provideSeriesCatalogInfoUseCase(Context context,
      SeriesCatalogItemsRepository seriesCatalogItemsRepository,
      GetPrivateItemIdsUseCase getPrivateItemIdsUseCase) {
    // A null return from the module is converted into a NullPointerException here, so callers of
    // get() never receive null.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideSeriesCatalogInfoUseCase(context, seriesCatalogItemsRepository, getPrivateItemIdsUseCase));
  }
}
