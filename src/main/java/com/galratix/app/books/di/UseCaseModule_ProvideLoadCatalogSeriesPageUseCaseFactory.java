/*
 * Builds a LoadCatalogSeriesPageUseCase from five dependencies, each taken from its own provider,
 * and hands them to the module's provide method. The constructor and create only store the
 * providers, so nothing is resolved until get runs. Each get then fetches every dependency in
 * argument order and delegates to UseCaseModule.INSTANCE. This class keeps no instance of its own,
 * so any caching under the recorded Singleton scope must come from whatever wraps this factory.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.repository.SeriesCatalogItemsRepository;
import com.galratix.app.books.domain.usecase.CheckNeedSyncByPurchasedDateUseCase;
import com.galratix.app.books.domain.usecase.LoadCatalogSeriesPageUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * These annotations only describe the binding: the Singleton scope and the ApplicationContext
 * qualifier on the Context input. They do not change what get does.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UseCaseModule_ProvideLoadCatalogSeriesPageUseCaseFactory implements Factory<LoadCatalogSeriesPageUseCase> {
  // Expected to supply the application-wide Context, matching the qualifier listed in the class
  // metadata.
  private final Provider<Context> contextProvider;

  private final Provider<SeriesCatalogItemsRepository> seriesCatalogItemsRepositoryProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<CheckNeedSyncByPurchasedDateUseCase> checkNeedSyncByPurchasedDateUseCaseProvider;

  // Stores the providers without calling them, so building the factory cannot fail on a
  // dependency. A null provider would only surface as a NullPointerException on the first get.
  public UseCaseModule_ProvideLoadCatalogSeriesPageUseCaseFactory(
      Provider<Context> contextProvider,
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

  // Resolves the providers in the order context, series catalog repository, auth repository,
  // library repository, sync check use case. It then asks the module for a result on every call,
  // with no memo kept here.
  @Override
  public LoadCatalogSeriesPageUseCase get() {
    return provideLoadCatalogSeriesPageUseCase(contextProvider.get(), seriesCatalogItemsRepositoryProvider.get(), dmmAuthRepositoryProvider.get(), myLibraryRepositoryProvider.get(), checkNeedSyncByPurchasedDateUseCaseProvider.get());
  }

  // Static equivalent of the constructor, taking the same providers in the same order.
  public static UseCaseModule_ProvideLoadCatalogSeriesPageUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<SeriesCatalogItemsRepository> seriesCatalogItemsRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<CheckNeedSyncByPurchasedDateUseCase> checkNeedSyncByPurchasedDateUseCaseProvider) {
    return new UseCaseModule_ProvideLoadCatalogSeriesPageUseCaseFactory(contextProvider, seriesCatalogItemsRepositoryProvider, dmmAuthRepositoryProvider, myLibraryRepositoryProvider, checkNeedSyncByPurchasedDateUseCaseProvider);
  }

  // Lets a caller that already holds all five dependencies get the use case directly, bypassing
  // the providers.
  public static LoadCatalogSeriesPageUseCase provideLoadCatalogSeriesPageUseCase(
      Context context, SeriesCatalogItemsRepository seriesCatalogItemsRepository,
      DmmAuthRepository dmmAuthRepository, MyLibraryRepository myLibraryRepository,
      CheckNeedSyncByPurchasedDateUseCase checkNeedSyncByPurchasedDateUseCase) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so this
    // binding never yields null.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadCatalogSeriesPageUseCase(context, seriesCatalogItemsRepository, dmmAuthRepository, myLibraryRepository, checkNeedSyncByPurchasedDateUseCase));
  }
}
