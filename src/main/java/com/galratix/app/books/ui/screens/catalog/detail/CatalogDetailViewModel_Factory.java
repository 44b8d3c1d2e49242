/*
 * Builds CatalogDetailViewModel for Dagger from twenty-six dependencies. They are repositories,
 * use cases for catalog loading, buy-later lists, downloads and syncing, preference helpers, an
 * RxJava Scheduler and CompositeDisposable, a Tracker, the SavedStateHandle and an application
 * Context. The factory keeps one Provider per dependency, captured once through create() or the
 * constructor. Each get() asks every provider for a value and passes the values to newInstance()
 * in a fixed order, and newInstance() calls the view model's constructor. Parameters are matched
 * purely by position, so the fields, both parameter lists and both call sites must stay in the
 * same order.
 */
package com.galratix.app.books.ui.screens.catalog.detail;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.usecase.AddBuyLaterUseCase;
import com.galratix.app.books.domain.usecase.AddSeriesBuyLaterUseCase;
import com.galratix.app.books.domain.usecase.CheckNeedSyncByPurchasedDateUseCase;
import com.galratix.app.books.domain.usecase.DownloadCancelUseCase;
import com.galratix.app.books.domain.usecase.DownloadVolumeUseCase;
import com.galratix.app.books.domain.usecase.HandleByBrowsingTypeUseCase;
import com.galratix.app.books.domain.usecase.LoadBrowserViewerUrlUseCase;
import com.galratix.app.books.domain.usecase.LoadCatalogDetailOverviewUseCase;
import com.galratix.app.books.domain.usecase.LoadCatalogDetailSeriesInfoUseCase;
import com.galratix.app.books.domain.usecase.LoadRecommendItemsUseCase;
import com.galratix.app.books.domain.usecase.LoadRelatedCatalogItemsUseCase;
import com.galratix.app.books.domain.usecase.LoadSameAuthorSeriesCatalogItemsUseCase;
import com.galratix.app.books.domain.usecase.LoadSeriesShelfItemListUseCase;
import com.galratix.app.books.domain.usecase.MakeLocalViewerParamsUseCase;
import com.galratix.app.books.domain.usecase.RemoveBuyLaterUseCase;
import com.galratix.app.books.domain.usecase.SyncBookmarkUseCase;
import com.galratix.app.books.domain.usecase.SyncMyLibraryUseCase;
import com.galratix.app.dmmbooks.domain.repository.Tracker;
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper;
import com.galratix.app.dmmbooks.preference.helper.DmmBooksInfoHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CatalogDetailViewModel_Factory implements Factory<CatalogDetailViewModel> {
  // The SavedStateHandle comes from the ViewModelComponent that requests this view model.
  private final Provider<SavedStateHandle> stateProvider;

  // Resolves to the application Context, as the qualifier on the class records, not to an
  // Activity.
  private final Provider<Context> contextProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  // Each use-case provider from here down to checkNeedSyncByPurchasedDateUseCaseProvider is read
  // once per get(). Whether it yields a fresh object or a shared one depends on that use case's
  // own binding, not on this factory.
  private final Provider<LoadCatalogDetailOverviewUseCase> loadCatalogDetailOverviewUseCaseProvider;

  private final Provider<LoadCatalogDetailSeriesInfoUseCase> loadCatalogDetailSeriesInfoUseCaseProvider;

  private final Provider<LoadSameAuthorSeriesCatalogItemsUseCase> loadSameAuthorSeriesCatalogItemsUseCaseProvider;

  private final Provider<LoadRelatedCatalogItemsUseCase> loadRelatedCatalogItemsUseCaseProvider;

  private final Provider<LoadRecommendItemsUseCase> loadRecommendItemsUseCaseProvider;

  private final Provider<AddBuyLaterUseCase> addBuyLaterUseCaseProvider;

  private final Provider<AddSeriesBuyLaterUseCase> addSeriesBuyLaterUseCaseProvider;

  private final Provider<RemoveBuyLaterUseCase> removeBuyLaterUseCaseProvider;

  private final Provider<LoadBrowserViewerUrlUseCase> loadBrowserViewerUrlUseCaseProvider;

  private final Provider<LoadSeriesShelfItemListUseCase> loadSeriesShelfItemListUseCaseProvider;

  private final Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider;

  private final Provider<DownloadCancelUseCase> downloadCancelUseCaseProvider;

  private final Provider<SyncBookmarkUseCase> syncBookmarkUseCaseProvider;

  private final Provider<MakeLocalViewerParamsUseCase> makeLocalViewerParamsUseCaseProvider;

  private final Provider<SyncMyLibraryUseCase> syncMyLibraryUseCaseProvider;

  private final Provider<HandleByBrowsingTypeUseCase> handleByBrowsingTypeUseCaseProvider;

  private final Provider<CheckNeedSyncByPurchasedDateUseCase> checkNeedSyncByPurchasedDateUseCaseProvider;

  // These two helpers come from the dmmbooks package tree rather than books. Like the other
  // providers, they are asked again on every get().
  private final Provider<DmmBooksInfoHelper> dmmBooksInfoHelperProvider;

  private final Provider<PreferenceHelper> preferenceHelperProvider;

  // The Scheduler is passed straight through; which thread or pool it stands for is decided by the
  // binding that supplies it.
  private final Provider<Scheduler> schedulerProvider;

  // If the CompositeDisposable binding is unscoped, each view model receives its own container, so
  // disposing one view model's subscriptions leaves another's untouched.
  private final Provider<CompositeDisposable> disposablesProvider;

  private final Provider<Tracker> trackerProvider;

  // Stores the providers without calling any of them, so building the factory creates no
  // dependencies; all that work waits until get().
  public CatalogDetailViewModel_Factory(Provider<SavedStateHandle> stateProvider,
      Provider<Context> contextProvider, Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<LoadCatalogDetailOverviewUseCase> loadCatalogDetailOverviewUseCaseProvider,
      Provider<LoadCatalogDetailSeriesInfoUseCase> loadCatalogDetailSeriesInfoUseCaseProvider,
      Provider<LoadSameAuthorSeriesCatalogItemsUseCase> loadSameAuthorSeriesCatalogItemsUseCaseProvider,
      Provider<LoadRelatedCatalogItemsUseCase> loadRelatedCatalogItemsUseCaseProvider,
      Provider<LoadRecommendItemsUseCase> loadRecommendItemsUseCaseProvider,
      Provider<AddBuyLaterUseCase> addBuyLaterUseCaseProvider,
      Provider<AddSeriesBuyLaterUseCase> addSeriesBuyLaterUseCaseProvider,
      Provider<RemoveBuyLaterUseCase> removeBuyLaterUseCaseProvider,
      Provider<LoadBrowserViewerUrlUseCase> loadBrowserViewerUrlUseCaseProvider,
      Provider<LoadSeriesShelfItemListUseCase> loadSeriesShelfItemListUseCaseProvider,
      Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider,
      Provider<DownloadCancelUseCase> downloadCancelUseCaseProvider,
      Provider<SyncBookmarkUseCase> syncBookmarkUseCaseProvider,
      Provider<MakeLocalViewerParamsUseCase> makeLocalViewerParamsUseCaseProvider,
      Provider<SyncMyLibraryUseCase> syncMyLibraryUseCaseProvider,
      Provider<HandleByBrowsingTypeUseCase> handleByBrowsingTypeUseCaseProvider,
      Provider<CheckNeedSyncByPurchasedDateUseCase> checkNeedSyncByPurchasedDateUseCaseProvider,
      Provider<DmmBooksInfoHelper> dmmBooksInfoHelperProvider,
      Provider<PreferenceHelper> preferenceHelperProvider, Provider<Scheduler> schedulerProvider,
      Provider<CompositeDisposable> disposablesProvider, Provider<Tracker> trackerProvider) {
    // The assignments follow the parameter order. No provider is checked for null here, so a null
    // provider only fails later, with a NullPointerException, inside get().
    this.stateProvider = stateProvider;
    this.contextProvider = contextProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.loadCatalogDetailOverviewUseCaseProvider = loadCatalogDetailOverviewUseCaseProvider;
    this.loadCatalogDetailSeriesInfoUseCaseProvider = loadCatalogDetailSeriesInfoUseCaseProvider;
    this.loadSameAuthorSeriesCatalogItemsUseCaseProvider = loadSameAuthorSeriesCatalogItemsUseCaseProvider;
    this.loadRelatedCatalogItemsUseCaseProvider = loadRelatedCatalogItemsUseCaseProvider;
    this.loadRecommendItemsUseCaseProvider = loadRecommendItemsUseCaseProvider;
    this.addBuyLaterUseCaseProvider = addBuyLaterUseCaseProvider;
    this.addSeriesBuyLaterUseCaseProvider = addSeriesBuyLaterUseCaseProvider;
    this.removeBuyLaterUseCaseProvider = removeBuyLaterUseCaseProvider;
    this.loadBrowserViewerUrlUseCaseProvider = loadBrowserViewerUrlUseCaseProvider;
    this.loadSeriesShelfItemListUseCaseProvider = loadSeriesShelfItemListUseCaseProvider;
    this.downloadVolumeUseCaseProvider = downloadVolumeUseCaseProvider;
    this.downloadCancelUseCaseProvider = downloadCancelUseCaseProvider;
    this.syncBookmarkUseCaseProvider = syncBookmarkUseCaseProvider;
    this.makeLocalViewerParamsUseCaseProvider = makeLocalViewerParamsUseCaseProvider;
    this.syncMyLibraryUseCaseProvider = syncMyLibraryUseCaseProvider;
    this.handleByBrowsingTypeUseCaseProvider = handleByBrowsingTypeUseCaseProvider;
    this.checkNeedSyncByPurchasedDateUseCaseProvider = checkNeedSyncByPurchasedDateUseCaseProvider;
    this.dmmBooksInfoHelperProvider = dmmBooksInfoHelperProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposablesProvider = disposablesProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public CatalogDetailViewModel get() {
    // Calls all twenty-six providers left to right, in declaration order, then constructs the view
    // model. If any provider throws, construction stops there and no view model is returned. Two
    // calls always give two distinct view models. For example, with an unscoped Scheduler binding,
    // those two view models would also hold two different Scheduler objects.
    return newInstance(stateProvider.get(), contextProvider.get(), dmmAuthRepositoryProvider.get(), myLibraryRepositoryProvider.get(), loadCatalogDetailOverviewUseCaseProvider.get(), loadCatalogDetailSeriesInfoUseCaseProvider.get(), loadSameAuthorSeriesCatalogItemsUseCaseProvider.get(), loadRelatedCatalogItemsUseCaseProvider.get(), loadRecommendItemsUseCaseProvider.get(), addBuyLaterUseCaseProvider.get(), addSeriesBuyLaterUseCaseProvider.get(), removeBuyLaterUseCaseProvider.get(), loadBrowserViewerUrlUseCaseProvider.get(), loadSeriesShelfItemListUseCaseProvider.get(), downloadVolumeUseCaseProvider.get(), downloadCancelUseCaseProvider.get(), syncBookmarkUseCaseProvider.get(), makeLocalViewerParamsUseCaseProvider.get(), syncMyLibraryUseCaseProvider.get(), handleByBrowsingTypeUseCaseProvider.get(), checkNeedSyncByPurchasedDateUseCaseProvider.get(), dmmBooksInfoHelperProvider.get(), preferenceHelperProvider.get(), schedulerProvider.get(), disposablesProvider.get(), trackerProvider.get());
  }

  // The static entry point the component uses. It is equivalent to the constructor and returns a
  // new factory on each call, unlike the no-dependency factories, which keep one shared instance.
  public static CatalogDetailViewModel_Factory create(Provider<SavedStateHandle> stateProvider,
      Provider<Context> contextProvider, Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<LoadCatalogDetailOverviewUseCase> loadCatalogDetailOverviewUseCaseProvider,
      Provider<LoadCatalogDetailSeriesInfoUseCase> loadCatalogDetailSeriesInfoUseCaseProvider,
      Provider<LoadSameAuthorSeriesCatalogItemsUseCase> loadSameAuthorSeriesCatalogItemsUseCaseProvider,
      Provider<LoadRelatedCatalogItemsUseCase> loadRelatedCatalogItemsUseCaseProvider,
      Provider<LoadRecommendItemsUseCase> loadRecommendItemsUseCaseProvider,
      Provider<AddBuyLaterUseCase> addBuyLaterUseCaseProvider,
      Provider<AddSeriesBuyLaterUseCase> addSeriesBuyLaterUseCaseProvider,
      Provider<RemoveBuyLaterUseCase> removeBuyLaterUseCaseProvider,
      Provider<LoadBrowserViewerUrlUseCase> loadBrowserViewerUrlUseCaseProvider,
      Provider<LoadSeriesShelfItemListUseCase> loadSeriesShelfItemListUseCaseProvider,
      Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider,
      Provider<DownloadCancelUseCase> downloadCancelUseCaseProvider,
      Provider<SyncBookmarkUseCase> syncBookmarkUseCaseProvider,
      Provider<MakeLocalViewerParamsUseCase> makeLocalViewerParamsUseCaseProvider,
      Provider<SyncMyLibraryUseCase> syncMyLibraryUseCaseProvider,
      Provider<HandleByBrowsingTypeUseCase> handleByBrowsingTypeUseCaseProvider,
      Provider<CheckNeedSyncByPurchasedDateUseCase> checkNeedSyncByPurchasedDateUseCaseProvider,
      Provider<DmmBooksInfoHelper> dmmBooksInfoHelperProvider,
      Provider<PreferenceHelper> preferenceHelperProvider, Provider<Scheduler> schedulerProvider,
      Provider<CompositeDisposable> disposablesProvider, Provider<Tracker> trackerProvider) {
    return new CatalogDetailViewModel_Factory(stateProvider, contextProvider, dmmAuthRepositoryProvider, myLibraryRepositoryProvider, loadCatalogDetailOverviewUseCaseProvider, loadCatalogDetailSeriesInfoUseCaseProvider, loadSameAuthorSeriesCatalogItemsUseCaseProvider, loadRelatedCatalogItemsUseCaseProvider, loadRecommendItemsUseCaseProvider, addBuyLaterUseCaseProvider, addSeriesBuyLaterUseCaseProvider, removeBuyLaterUseCaseProvider, loadBrowserViewerUrlUseCaseProvider, loadSeriesShelfItemListUseCaseProvider, downloadVolumeUseCaseProvider, downloadCancelUseCaseProvider, syncBookmarkUseCaseProvider, makeLocalViewerParamsUseCaseProvider, syncMyLibraryUseCaseProvider, handleByBrowsingTypeUseCaseProvider, checkNeedSyncByPurchasedDateUseCaseProvider, dmmBooksInfoHelperProvider, preferenceHelperProvider, schedulerProvider, disposablesProvider, trackerProvider);
  }

  // Builds the view model directly from values already in hand, skipping the providers entirely.
  public static CatalogDetailViewModel newInstance(SavedStateHandle state, Context context,
      DmmAuthRepository dmmAuthRepository, MyLibraryRepository myLibraryRepository,
      LoadCatalogDetailOverviewUseCase loadCatalogDetailOverviewUseCase,
      LoadCatalogDetailSeriesInfoUseCase loadCatalogDetailSeriesInfoUseCase,
      LoadSameAuthorSeriesCatalogItemsUseCase loadSameAuthorSeriesCatalogItemsUseCase,
      LoadRelatedCatalogItemsUseCase loadRelatedCatalogItemsUseCase,
      LoadRecommendItemsUseCase loadRecommendItemsUseCase, AddBuyLaterUseCase addBuyLaterUseCase,
      AddSeriesBuyLaterUseCase addSeriesBuyLaterUseCase,
      RemoveBuyLaterUseCase removeBuyLaterUseCase,
      LoadBrowserViewerUrlUseCase loadBrowserViewerUrlUseCase,
      LoadSeriesShelfItemListUseCase loadSeriesShelfItemListUseCase,
      DownloadVolumeUseCase downloadVolumeUseCase, DownloadCancelUseCase downloadCancelUseCase,
      SyncBookmarkUseCase syncBookmarkUseCase,
      MakeLocalViewerParamsUseCase makeLocalViewerParamsUseCase,
      SyncMyLibraryUseCase syncMyLibraryUseCase,
      HandleByBrowsingTypeUseCase handleByBrowsingTypeUseCase,
      CheckNeedSyncByPurchasedDateUseCase checkNeedSyncByPurchasedDateUseCase,
      DmmBooksInfoHelper dmmBooksInfoHelper, PreferenceHelper preferenceHelper,
      Scheduler scheduler, CompositeDisposable disposables, Tracker tracker) {
    // Passes every argument through unchanged. No null check happens at this point, so a null
    // argument reaches CatalogDetailViewModel's constructor as is.
    return new CatalogDetailViewModel(state, context, dmmAuthRepository, myLibraryRepository, loadCatalogDetailOverviewUseCase, loadCatalogDetailSeriesInfoUseCase, loadSameAuthorSeriesCatalogItemsUseCase, loadRelatedCatalogItemsUseCase, loadRecommendItemsUseCase, addBuyLaterUseCase, addSeriesBuyLaterUseCase, removeBuyLaterUseCase, loadBrowserViewerUrlUseCase, loadSeriesShelfItemListUseCase, downloadVolumeUseCase, downloadCancelUseCase, syncBookmarkUseCase, makeLocalViewerParamsUseCase, syncMyLibraryUseCase, handleByBrowsingTypeUseCase, checkNeedSyncByPurchasedDateUseCase, dmmBooksInfoHelper, preferenceHelper, scheduler, disposables, tracker);
  }
}
