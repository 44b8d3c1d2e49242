/*
 * Builds LoadCatalogDetailOverviewUseCase objects from an application Context, a
 * CatalogDetailOverviewRepository and a GetPrivateItemIdsUseCase. Each get() resolves all three
 * providers in that order and passes them to provideLoadCatalogDetailOverviewUseCase, which
 * delegates to UseCaseModule.INSTANCE and throws on a null result. If GetPrivateItemIdsUseCase
 * comes from its factory, that factory needs a Context and three repositories, so requesting this
 * use case pulls in those bindings as well.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.CatalogDetailOverviewRepository;
import com.galratix.app.books.domain.usecase.GetPrivateItemIdsUseCase;
import com.galratix.app.books.domain.usecase.LoadCatalogDetailOverviewUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideLoadCatalogDetailOverviewUseCaseFactory implements Factory<LoadCatalogDetailOverviewUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CatalogDetailOverviewRepository> catalogDetailOverviewRepositoryProvider;

  /**
   * Holding a provider rather than the use case defers building GetPrivateItemIdsUseCase until
   * get() runs.
   */
  private final Provider<GetPrivateItemIdsUseCase> getPrivateItemIdsUseCaseProvider;

  public UseCaseModule_ProvideLoadCatalogDetailOverviewUseCaseFactory(
      Provider<Context> contextProvider,
      Provider<CatalogDetailOverviewRepository> catalogDetailOverviewRepositoryProvider,
      Provider<GetPrivateItemIdsUseCase> getPrivateItemIdsUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.catalogDetailOverviewRepositoryProvider = catalogDetailOverviewRepositoryProvider;
    this.getPrivateItemIdsUseCaseProvider = getPrivateItemIdsUseCaseProvider;
  }

  @Override
  public LoadCatalogDetailOverviewUseCase get() {
    // One get() performs three provider lookups, context first and private-item-ids use case last,
    // then one module call.
    return provideLoadCatalogDetailOverviewUseCase(contextProvider.get(), catalogDetailOverviewRepositoryProvider.get(), getPrivateItemIdsUseCaseProvider.get());
  }

  public static UseCaseModule_ProvideLoadCatalogDetailOverviewUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<CatalogDetailOverviewRepository> catalogDetailOverviewRepositoryProvider,
      Provider<GetPrivateItemIdsUseCase> getPrivateItemIdsUseCaseProvider) {
    return new UseCaseModule_ProvideLoadCatalogDetailOverviewUseCaseFactory(contextProvider, catalogDetailOverviewRepositoryProvider, getPrivateItemIdsUseCaseProvider);
  }

  public static LoadCatalogDetailOverviewUseCase provideLoadCatalogDetailOverviewUseCase(
      Context context, CatalogDetailOverviewRepository catalogDetailOverviewRepository,
      GetPrivateItemIdsUseCase getPrivateItemIdsUseCase) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadCatalogDetailOverviewUseCase(context, catalogDetailOverviewRepository, getPrivateItemIdsUseCase));
  }
}
