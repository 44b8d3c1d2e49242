/*
 * Builds CatalogSeriesViewModel instances from 21 dependency providers. The providers come in
 * once, through create or the constructor, and are kept in final fields. Each get() call pulls one
 * value from every provider and hands them, in a fixed order, to newInstance, which calls the
 * ViewModel constructor. newInstance can also be called on its own with objects already in hand,
 * skipping the providers. The factory keeps no other state, so repeated get() calls return
 * separate ViewModel objects that share only what the providers themselves share.
 */
package com.galratix.app.books.ui.screens.catalog.series;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.usecase.AddBuyLaterUseCase;
import com.galratix.app.books.domain.usecase.AddSeriesBuyLaterUseCase;
import com.galratix.app.books.domain.usecase.DownloadCancelUseCase;
import com.galratix.app.books.domain.usecase.DownloadVolumeUseCase;
import com.galratix.app.books.domain.usecase.HandleByBrowsingTypeUseCase;
import com.galratix.app.books.domain.usecase.LoadBrowserViewerUrlUseCase;
import com.galratix.app.books.domain.usecase.LoadCatalogSeriesPageUseCase;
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

/**
 * The class annotations record that the factory has no scope and that its inputs use the
 * ApplicationContext qualifier, which applies to the Context input.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CatalogSeriesViewModel_Factory implements Factory<CatalogSeriesViewModel> {
  /**
   * Supplies the SavedStateHandle that holds this ViewModel's saved state and launch arguments.
   * Like every provider here, it is read again on each get() call.
   */
  private final Provider<SavedStateHandle> stateProvider;

  /**
   * Given the ApplicationContext qualifier recorded on the class, this provider yields the
   * application Context rather than an activity.
   */
  private final Provider<Context> contextProvider;

  /**
   * The use-case, repository, helper and tracker providers are stored without being called; none
   * of them runs until get().
   */
  private final Provider<AddBuyLaterUseCase> addBuyLaterUseCaseProvider;

  private final Provider<RemoveBuyLaterUseCase> removeBuyLaterUseCaseProvider;

  private final Provider<AddSeriesBuyLaterUseCase> addSeriesBuyLaterUseCaseProvider;

  private final Provider<SyncMyLibraryUseCase> syncMyLibraryUseCaseProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<LoadCatalogSeriesPageUseCase> loadCatalogSeriesPageUseCaseProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<LoadBrowserViewerUrlUseCase> loadBrowserViewerUrlUseCaseProvider;

  private final Provider<LoadSeriesShelfItemListUseCase> loadSeriesShelfItemListUseCaseProvider;

  private final Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider;

  private final Provider<DownloadCancelUseCase> downloadCancelUseCaseProvider;

  private final Provider<HandleByBrowsingTypeUseCase> handleByBrowsingTypeUseCaseProvider;

  private final Provider<SyncBookmarkUseCase> syncBookmarkUseCaseProvider;

  private final Provider<MakeLocalViewerParamsUseCase> makeLocalViewerParamsUseCaseProvider;

  /**
   * The Scheduler handed to the ViewModel; which thread it stands for is decided by its own
   * binding, not here.
   */
  private final Provider<Scheduler> schedulerProvider;

  /**
   * Whether each get() receives a fresh CompositeDisposable or a shared one depends on the scope
   * of that binding.
   */
  private final Provider<CompositeDisposable> disposablesProvider;

  private final Provider<PreferenceHelper> preferenceHelperProvider;

  private final Provider<DmmBooksInfoHelper> dmmBooksInfoHelperProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * Keeps each provider without calling it, so creating the factory resolves no dependency. A null
   * provider is accepted here and fails only when get() calls it.
   */
  public CatalogSeriesViewModel_Factory(Provider<SavedStateHandle> stateProvider,
      Provider<Context> contextProvider, Provider<AddBuyLaterUseCase> addBuyLaterUseCaseProvider,
      Provider<RemoveBuyLaterUseCase> removeBuyLaterUseCaseProvider,
      Provider<AddSeriesBuyLaterUseCase> addSeriesBuyLaterUseCaseProvider,
      Provider<SyncMyLibraryUseCase> syncMyLibraryUseCaseProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<LoadCatalogSeriesPageUseCase> loadCatalogSeriesPageUseCaseProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<LoadBrowserViewerUrlUseCase> loadBrowserViewerUrlUseCaseProvider,
      Provider<LoadSeriesShelfItemListUseCase> loadSeriesShelfItemListUseCaseProvider,
      Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider,
      Provider<DownloadCancelUseCase> downloadCancelUseCaseProvider,
      Provider<HandleByBrowsingTypeUseCase> handleByBrowsingTypeUseCaseProvider,
      Provider<SyncBookmarkUseCase> syncBookmarkUseCaseProvider,
      Provider<MakeLocalViewerParamsUseCase> makeLocalViewerParamsUseCaseProvider,
      Provider<Scheduler> schedulerProvider, Provider<CompositeDisposable> disposablesProvider,
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<DmmBooksInfoHelper> dmmBooksInfoHelperProvider,
      Provider<Tracker> trackerProvider) {
    // Every field is final and assigned once, so a factory always works with the exact providers
    // it was created with.
    this.stateProvider = stateProvider;
    this.contextProvider = contextProvider;
    this.addBuyLaterUseCaseProvider = addBuyLaterUseCaseProvider;
    this.removeBuyLaterUseCaseProvider = removeBuyLaterUseCaseProvider;
    this.addSeriesBuyLaterUseCaseProvider = addSeriesBuyLaterUseCaseProvider;
    this.syncMyLibraryUseCaseProvider = syncMyLibraryUseCaseProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.loadCatalogSeriesPageUseCaseProvider = loadCatalogSeriesPageUseCaseProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.loadBrowserViewerUrlUseCaseProvider = loadBrowserViewerUrlUseCaseProvider;
    this.loadSeriesShelfItemListUseCaseProvider = loadSeriesShelfItemListUseCaseProvider;
    this.downloadVolumeUseCaseProvider = downloadVolumeUseCaseProvider;
    this.downloadCancelUseCaseProvider = downloadCancelUseCaseProvider;
    this.handleByBrowsingTypeUseCaseProvider = handleByBrowsingTypeUseCaseProvider;
    this.syncBookmarkUseCaseProvider = syncBookmarkUseCaseProvider;
    this.makeLocalViewerParamsUseCaseProvider = makeLocalViewerParamsUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposablesProvider = disposablesProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.dmmBooksInfoHelperProvider = dmmBooksInfoHelperProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Resolves all 21 providers, in parameter order from stateProvider to trackerProvider, and
   * builds a CatalogSeriesViewModel through newInstance. The ViewModel object is new on every
   * call, even when the providers return shared dependencies.
   */
  @Override
  public CatalogSeriesViewModel get() {
    // Java evaluates arguments left to right, so a provider that throws stops every call after it
    // and no ViewModel is built. For example, a failure in schedulerProvider leaves
    // disposablesProvider, preferenceHelperProvider, dmmBooksInfoHelperProvider and
    // trackerProvider uncalled.
    return newInstance(stateProvider.get(), contextProvider.get(), addBuyLaterUseCaseProvider.get(), removeBuyLaterUseCaseProvider.get(), addSeriesBuyLaterUseCaseProvider.get(), syncMyLibraryUseCaseProvider.get(), dmmAuthRepositoryProvider.get(), loadCatalogSeriesPageUseCaseProvider.get(), myLibraryRepositoryProvider.get(), loadBrowserViewerUrlUseCaseProvider.get(), loadSeriesShelfItemListUseCaseProvider.get(), downloadVolumeUseCaseProvider.get(), downloadCancelUseCaseProvider.get(), handleByBrowsingTypeUseCaseProvider.get(), syncBookmarkUseCaseProvider.get(), makeLocalViewerParamsUseCaseProvider.get(), schedulerProvider.get(), disposablesProvider.get(), preferenceHelperProvider.get(), dmmBooksInfoHelperProvider.get(), trackerProvider.get());
  }

  /**
   * Static entry point equal to the constructor. It passes the 21 providers through in the same
   * order and caches nothing, so two calls produce two separate factories.
   */
  public static CatalogSeriesViewModel_Factory create(Provider<SavedStateHandle> stateProvider,
      Provider<Context> contextProvider, Provider<AddBuyLaterUseCase> addBuyLaterUseCaseProvider,
      Provider<RemoveBuyLaterUseCase> removeBuyLaterUseCaseProvider,
      Provider<AddSeriesBuyLaterUseCase> addSeriesBuyLaterUseCaseProvider,
      Provider<SyncMyLibraryUseCase> syncMyLibraryUseCaseProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<LoadCatalogSeriesPageUseCase> loadCatalogSeriesPageUseCaseProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<LoadBrowserViewerUrlUseCase> loadBrowserViewerUrlUseCaseProvider,
      Provider<LoadSeriesShelfItemListUseCase> loadSeriesShelfItemListUseCaseProvider,
      Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider,
      Provider<DownloadCancelUseCase> downloadCancelUseCaseProvider,
      Provider<HandleByBrowsingTypeUseCase> handleByBrowsingTypeUseCaseProvider,
      Provider<SyncBookmarkUseCase> syncBookmarkUseCaseProvider,
      Provider<MakeLocalViewerParamsUseCase> makeLocalViewerParamsUseCaseProvider,
      Provider<Scheduler> schedulerProvider, Provider<CompositeDisposable> disposablesProvider,
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<DmmBooksInfoHelper> dmmBooksInfoHelperProvider,
      Provider<Tracker> trackerProvider) {
    // The argument order must match the constructor. Because all 21 provider types differ, a
    // misplaced argument is a compile error rather than a silent swap.
    return new CatalogSeriesViewModel_Factory(stateProvider, contextProvider, addBuyLaterUseCaseProvider, removeBuyLaterUseCaseProvider, addSeriesBuyLaterUseCaseProvider, syncMyLibraryUseCaseProvider, dmmAuthRepositoryProvider, loadCatalogSeriesPageUseCaseProvider, myLibraryRepositoryProvider, loadBrowserViewerUrlUseCaseProvider, loadSeriesShelfItemListUseCaseProvider, downloadVolumeUseCaseProvider, downloadCancelUseCaseProvider, handleByBrowsingTypeUseCaseProvider, syncBookmarkUseCaseProvider, makeLocalViewerParamsUseCaseProvider, schedulerProvider, disposablesProvider, preferenceHelperProvider, dmmBooksInfoHelperProvider, trackerProvider);
  }

  /**
   * Builds the ViewModel from dependencies that are already resolved, with no provider involved.
   * get() relies on it, and it can also be called directly with ready objects.
   */
  public static CatalogSeriesViewModel newInstance(SavedStateHandle state, Context context,
      AddBuyLaterUseCase addBuyLaterUseCase, RemoveBuyLaterUseCase removeBuyLaterUseCase,
      AddSeriesBuyLaterUseCase addSeriesBuyLaterUseCase,
      SyncMyLibraryUseCase syncMyLibraryUseCase, DmmAuthRepository dmmAuthRepository,
      LoadCatalogSeriesPageUseCase loadCatalogSeriesPageUseCase,
      MyLibraryRepository myLibraryRepository,
      LoadBrowserViewerUrlUseCase loadBrowserViewerUrlUseCase,
      LoadSeriesShelfItemListUseCase loadSeriesShelfItemListUseCase,
      DownloadVolumeUseCase downloadVolumeUseCase, DownloadCancelUseCase downloadCancelUseCase,
      HandleByBrowsingTypeUseCase handleByBrowsingTypeUseCase,
      SyncBookmarkUseCase syncBookmarkUseCase, MakeLocalViewerParamsUseCase makeLocalViewerParamsUseCase,
      Scheduler scheduler, CompositeDisposable disposables,
      PreferenceHelper preferenceHelper, DmmBooksInfoHelper dmmBooksInfoHelper, Tracker tracker) {
    // Passes every argument unchanged to the CatalogSeriesViewModel constructor. No null checks or
    // defaults are applied here, so a null argument reaches the constructor as it is.
    return new CatalogSeriesViewModel(state, context, addBuyLaterUseCase, removeBuyLaterUseCase, addSeriesBuyLaterUseCase, syncMyLibraryUseCase, dmmAuthRepository, loadCatalogSeriesPageUseCase, myLibraryRepository, loadBrowserViewerUrlUseCase, loadSeriesShelfItemListUseCase, downloadVolumeUseCase, downloadCancelUseCase, handleByBrowsingTypeUseCase, syncBookmarkUseCase, makeLocalViewerParamsUseCase, scheduler, disposables, preferenceHelper, dmmBooksInfoHelper, tracker);
  }
}
