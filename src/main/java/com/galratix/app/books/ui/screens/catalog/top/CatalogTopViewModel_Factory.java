/*
 * Builds CatalogTopViewModel instances for Dagger. The factory holds one Provider per constructor
 * dependency, and each get call asks every provider for a value and passes the results, in a fixed
 * order, to the view model's constructor. The static create method wraps a set of providers in a
 * new factory, while newInstance lets generated graph code build the view model straight from
 * values it has already resolved. The qualifier metadata records that one dependency is bound
 * under Hilt's ApplicationContext qualifier, which identifies the application Context. The empty
 * scope metadata marks the binding as unscoped, so every get yields a fresh view model.
 */
package com.galratix.app.books.ui.screens.catalog.top;

import android.content.Context;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.usecase.AddBuyLaterUseCase;
import com.galratix.app.books.domain.usecase.LoadFreeItemsUseCase;
import com.galratix.app.books.domain.usecase.LoadNotPurchasedItemsUseCase;
import com.galratix.app.books.domain.usecase.LoadRankingItemsUseCase;
import com.galratix.app.books.domain.usecase.LoadRecommendItemsUseCase;
import com.galratix.app.books.domain.usecase.RemoveBuyLaterUseCase;
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CatalogTopViewModel_Factory implements Factory<CatalogTopViewModel> {
  /**
   * Each provider field is read only inside get, never at construction, so dependencies are
   * resolved when a view model is requested rather than when the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<LoadNotPurchasedItemsUseCase> loadNotPurchasedItemsUseCaseProvider;

  private final Provider<LoadRecommendItemsUseCase> loadRecommendItemsUseCaseProvider;

  private final Provider<LoadFreeItemsUseCase> loadFreeItemsUseCaseProvider;

  private final Provider<LoadRankingItemsUseCase> loadRankingItemsUseCaseProvider;

  private final Provider<AddBuyLaterUseCase> addBuyLaterUseCaseProvider;

  private final Provider<RemoveBuyLaterUseCase> removeBuyLaterUseCaseProvider;

  private final Provider<PreferenceHelper> preferenceHelperProvider;

  /**
   * Only stores the providers and calls none of them. Parameter order must match the positional
   * order used by get and create, because the nine arguments are wired by position.
   */
  public CatalogTopViewModel_Factory(Provider<Context> contextProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<LoadNotPurchasedItemsUseCase> loadNotPurchasedItemsUseCaseProvider,
      Provider<LoadRecommendItemsUseCase> loadRecommendItemsUseCaseProvider,
      Provider<LoadFreeItemsUseCase> loadFreeItemsUseCaseProvider,
      Provider<LoadRankingItemsUseCase> loadRankingItemsUseCaseProvider,
      Provider<AddBuyLaterUseCase> addBuyLaterUseCaseProvider,
      Provider<RemoveBuyLaterUseCase> removeBuyLaterUseCaseProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    this.contextProvider = contextProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.loadNotPurchasedItemsUseCaseProvider = loadNotPurchasedItemsUseCaseProvider;
    this.loadRecommendItemsUseCaseProvider = loadRecommendItemsUseCaseProvider;
    this.loadFreeItemsUseCaseProvider = loadFreeItemsUseCaseProvider;
    this.loadRankingItemsUseCaseProvider = loadRankingItemsUseCaseProvider;
    this.addBuyLaterUseCaseProvider = addBuyLaterUseCaseProvider;
    this.removeBuyLaterUseCaseProvider = removeBuyLaterUseCaseProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
  }

  /**
   * Every call resolves all nine providers again. Whether two view models share a dependency
   * therefore depends on how that dependency is scoped in the component, not on this factory.
   */
  @Override
  public CatalogTopViewModel get() {
    // Providers are queried left to right in constructor order. If any provider throws, the
    // exception propagates and no view model is built.
    return newInstance(contextProvider.get(), dmmAuthRepositoryProvider.get(), loadNotPurchasedItemsUseCaseProvider.get(), loadRecommendItemsUseCaseProvider.get(), loadFreeItemsUseCaseProvider.get(), loadRankingItemsUseCaseProvider.get(), addBuyLaterUseCaseProvider.get(), removeBuyLaterUseCaseProvider.get(), preferenceHelperProvider.get());
  }

  /**
   * Static entry point that generated component code uses to obtain a factory. It adds nothing
   * beyond the constructor, and the argument order is the same.
   */
  public static CatalogTopViewModel_Factory create(Provider<Context> contextProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<LoadNotPurchasedItemsUseCase> loadNotPurchasedItemsUseCaseProvider,
      Provider<LoadRecommendItemsUseCase> loadRecommendItemsUseCaseProvider,
      Provider<LoadFreeItemsUseCase> loadFreeItemsUseCaseProvider,
      Provider<LoadRankingItemsUseCase> loadRankingItemsUseCaseProvider,
      Provider<AddBuyLaterUseCase> addBuyLaterUseCaseProvider,
      Provider<RemoveBuyLaterUseCase> removeBuyLaterUseCaseProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    return new CatalogTopViewModel_Factory(contextProvider, dmmAuthRepositoryProvider, loadNotPurchasedItemsUseCaseProvider, loadRecommendItemsUseCaseProvider, loadFreeItemsUseCaseProvider, loadRankingItemsUseCaseProvider, addBuyLaterUseCaseProvider, removeBuyLaterUseCaseProvider, preferenceHelperProvider);
  }

  /**
   * Bypasses the providers entirely, so callers must already hold every dependency. Its parameter
   * order mirrors CatalogTopViewModel's constructor, and changing that constructor requires this
   * signature to change with it.
   */
  public static CatalogTopViewModel newInstance(Context context,
      DmmAuthRepository dmmAuthRepository, LoadNotPurchasedItemsUseCase loadNotPurchasedItemsUseCase,
      LoadRecommendItemsUseCase loadRecommendItemsUseCase,
      LoadFreeItemsUseCase loadFreeItemsUseCase,
      LoadRankingItemsUseCase loadRankingItemsUseCase, AddBuyLaterUseCase addBuyLaterUseCase,
      RemoveBuyLaterUseCase removeBuyLaterUseCase, PreferenceHelper preferenceHelper) {
    return new CatalogTopViewModel(context, dmmAuthRepository, loadNotPurchasedItemsUseCase, loadRecommendItemsUseCase, loadFreeItemsUseCase, loadRankingItemsUseCase, addBuyLaterUseCase, removeBuyLaterUseCase, preferenceHelper);
  }
}
