/*
 * Builds LoadCatalogDetailOverviewUseCase objects for Dagger from three providers: an Android
 * Context, a CatalogDetailOverviewRepository and a GetPrivateItemIdsUseCase. create stores them in
 * a new factory, and each get resolves all three and passes them to newInstance. If the use case
 * provider is backed by GetPrivateItemIdsUseCase_Factory, each get also resolves that factory's
 * four providers.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.CatalogDetailOverviewRepository;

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
public final class LoadCatalogDetailOverviewUseCase_Factory implements Factory<LoadCatalogDetailOverviewUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CatalogDetailOverviewRepository> catalogDetailOverviewRepositoryProvider;

  // Supplies a use case rather than a repository, so resolving it can build a chain of
  // dependencies.
  private final Provider<GetPrivateItemIdsUseCase> getPrivateItemIdsUseCaseProvider;

  public LoadCatalogDetailOverviewUseCase_Factory(Provider<Context> contextProvider,
      Provider<CatalogDetailOverviewRepository> catalogDetailOverviewRepositoryProvider,
      Provider<GetPrivateItemIdsUseCase> getPrivateItemIdsUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.catalogDetailOverviewRepositoryProvider = catalogDetailOverviewRepositoryProvider;
    this.getPrivateItemIdsUseCaseProvider = getPrivateItemIdsUseCaseProvider;
  }

  @Override
  public LoadCatalogDetailOverviewUseCase get() {
    // Resolves context, repository and private-item-id use case in that order; an exception from
    // any of them means no use case is returned.
    return newInstance(contextProvider.get(), catalogDetailOverviewRepositoryProvider.get(), getPrivateItemIdsUseCaseProvider.get());
  }

  public static LoadCatalogDetailOverviewUseCase_Factory create(Provider<Context> contextProvider,
      Provider<CatalogDetailOverviewRepository> catalogDetailOverviewRepositoryProvider,
      Provider<GetPrivateItemIdsUseCase> getPrivateItemIdsUseCaseProvider) {
    return new LoadCatalogDetailOverviewUseCase_Factory(contextProvider, catalogDetailOverviewRepositoryProvider, getPrivateItemIdsUseCaseProvider);
  }

  // Takes the three resolved dependencies directly; the order must match the use case constructor.
  public static LoadCatalogDetailOverviewUseCase newInstance(Context context,
      CatalogDetailOverviewRepository catalogDetailOverviewRepository,
      GetPrivateItemIdsUseCase getPrivateItemIdsUseCase) {
    return new LoadCatalogDetailOverviewUseCase(context, catalogDetailOverviewRepository, getPrivateItemIdsUseCase);
  }
}
