/*
 * Builds MainShelfViewModel instances from 25 stored providers, covering a Context, a
 * SavedStateHandle, use cases and repositories. The constructor and create() only capture the
 * providers. get() resolves each provider and passes the values, in a fixed order, to newInstance,
 * which calls the view model constructor. The field order, the constructor parameters, the get()
 * arguments, create() and newInstance all follow one sequence, so any change has to be made in
 * every one of them.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.repository.ControlCSAMStatusRepository;
import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.repository.LoveculStateRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.repository.PdfViewerInfoRepository;
import com.galratix.app.books.domain.usecase.CanOpenBookWithPublusViewerUseCase;
import com.galratix.app.books.domain.usecase.CheckCSAMStatusUseCase;
import com.galratix.app.books.domain.usecase.CheckPromoteReviewUseCase;
import com.galratix.app.books.domain.usecase.CheckSchemeUrlBookUseCase;
import com.galratix.app.books.domain.usecase.CheckViewableItemUseCase;
import com.galratix.app.books.domain.usecase.DownloadAllCancelUseCase;
import com.galratix.app.books.domain.usecase.DownloadCancelUseCase;
import com.galratix.app.books.domain.usecase.DownloadVolumeUseCase;
import com.galratix.app.books.domain.usecase.EnabledDrmLicenseUseCase;
import com.galratix.app.books.domain.usecase.LoadCSAMCountryUseCase;
import com.galratix.app.books.domain.usecase.LoadCSAMRemediesUseCase;
import com.galratix.app.books.domain.usecase.LoadNotPurchasedItemsUseCase;
import com.galratix.app.books.domain.usecase.LoadReviewInfoUseCase;
import com.galratix.app.books.domain.usecase.LoadUrlSchemeItemUseCase;
import com.galratix.app.books.domain.usecase.MoveHiddenBooksUseCase;
import com.galratix.app.books.domain.usecase.ReplaceContentUseCase;
import com.galratix.app.books.domain.usecase.SyncBookmarkUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata records that the injected Context carries Hilt's application-context
 * qualifier. The scope metadata lists no scope, so the factory caches nothing and every get()
 * returns a new view model.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class MainShelfViewModel_Factory implements Factory<MainShelfViewModel> {
  /**
   * Per the qualifier above, this yields the application context rather than an activity. That
   * context is not tied to a single screen's lifetime.
   */
  private final Provider<Context> contextProvider;

  /**
   * Hilt binds SavedStateHandle inside the view model component, so the handle comes from the
   * component that calls get(). This field is therefore only meaningful when the factory is used
   * there.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LoadUrlSchemeItemUseCase> loadUrlSchemeItemUseCaseProvider;

  private final Provider<CheckViewableItemUseCase> checkViewableItemUseCaseProvider;

  private final Provider<MoveHiddenBooksUseCase> moveHiddenBooksUseCaseProvider;

  private final Provider<CheckPromoteReviewUseCase> checkPromoteReviewUseCaseProvider;

  private final Provider<LoadReviewInfoUseCase> loadReviewInfoUseCaseProvider;

  private final Provider<DownloadCancelUseCase> downloadCancelUseCaseProvider;

  private final Provider<DownloadAllCancelUseCase> downloadAllCancelUseCaseProvider;

  /**
   * Several field names differ from their types. For example, this one holds
   * LoadCSAMCountryUseCase, and controlCSAMStateRepositoryProvider holds
   * ControlCSAMStatusRepository. When editing, match positions by type, not by name.
   */
  private final Provider<LoadCSAMCountryUseCase> csamCountryUseCaseProvider;

  private final Provider<LoadCSAMRemediesUseCase> csamRemediesUseCaseProvider;

  private final Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider;

  private final Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider;

  private final Provider<CanOpenBookWithPublusViewerUseCase> canOpenBookWithPublusViewerUseCaseProvider;

  private final Provider<ReplaceContentUseCase> replaceContentUseCaseProvider;

  private final Provider<SyncBookmarkUseCase> syncBookmarkUseCaseProvider;

  private final Provider<EnabledDrmLicenseUseCase> enabledDrmLicenseUseCaseProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<LoveculStateRepository> loveculStateRepositoryProvider;

  private final Provider<ControlCSAMStatusRepository> controlCSAMStateRepositoryProvider;

  private final Provider<PdfViewerInfoRepository> pdfViewerInfoRepositoryProvider;

  private final Provider<CheckSchemeUrlBookUseCase> checkSchemeUrlBookUseCaseProvider;

  private final Provider<LoadNotPurchasedItemsUseCase> loadNotPurchasedItemsUseCaseProvider;

  /**
   * This is the last of the 25 providers. Its position matches the last constructor parameter of
   * MainShelfViewModel.
   */
  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  /**
   * The constructor calls no provider, so building the factory creates no use case or repository.
   * A null provider is not checked here. It only shows up as a NullPointerException once get()
   * dereferences it.
   */
  public MainShelfViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LoadUrlSchemeItemUseCase> loadUrlSchemeItemUseCaseProvider,
      Provider<CheckViewableItemUseCase> checkViewableItemUseCaseProvider,
      Provider<MoveHiddenBooksUseCase> moveHiddenBooksUseCaseProvider,
      Provider<CheckPromoteReviewUseCase> checkPromoteReviewUseCaseProvider,
      Provider<LoadReviewInfoUseCase> loadReviewInfoUseCaseProvider,
      Provider<DownloadCancelUseCase> downloadCancelUseCaseProvider,
      Provider<DownloadAllCancelUseCase> downloadAllCancelUseCaseProvider,
      Provider<LoadCSAMCountryUseCase> csamCountryUseCaseProvider,
      Provider<LoadCSAMRemediesUseCase> csamRemediesUseCaseProvider,
      Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider,
      Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider,
      Provider<CanOpenBookWithPublusViewerUseCase> canOpenBookWithPublusViewerUseCaseProvider,
      Provider<ReplaceContentUseCase> replaceContentUseCaseProvider,
      Provider<SyncBookmarkUseCase> syncBookmarkUseCaseProvider,
      Provider<EnabledDrmLicenseUseCase> enabledDrmLicenseUseCaseProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<LoveculStateRepository> loveculStateRepositoryProvider,
      Provider<ControlCSAMStatusRepository> controlCSAMStateRepositoryProvider,
      Provider<PdfViewerInfoRepository> pdfViewerInfoRepositoryProvider,
      Provider<CheckSchemeUrlBookUseCase> checkSchemeUrlBookUseCaseProvider,
      Provider<LoadNotPurchasedItemsUseCase> loadNotPurchasedItemsUseCaseProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    // Assignments follow the parameter order. Any two parameters have different Provider types, so
    // a swapped assignment fails to compile.
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.loadUrlSchemeItemUseCaseProvider = loadUrlSchemeItemUseCaseProvider;
    this.checkViewableItemUseCaseProvider = checkViewableItemUseCaseProvider;
    this.moveHiddenBooksUseCaseProvider = moveHiddenBooksUseCaseProvider;
    this.checkPromoteReviewUseCaseProvider = checkPromoteReviewUseCaseProvider;
    this.loadReviewInfoUseCaseProvider = loadReviewInfoUseCaseProvider;
    this.downloadCancelUseCaseProvider = downloadCancelUseCaseProvider;
    this.downloadAllCancelUseCaseProvider = downloadAllCancelUseCaseProvider;
    this.csamCountryUseCaseProvider = csamCountryUseCaseProvider;
    this.csamRemediesUseCaseProvider = csamRemediesUseCaseProvider;
    this.checkCSAMStatusUseCaseProvider = checkCSAMStatusUseCaseProvider;
    this.downloadVolumeUseCaseProvider = downloadVolumeUseCaseProvider;
    this.canOpenBookWithPublusViewerUseCaseProvider = canOpenBookWithPublusViewerUseCaseProvider;
    this.replaceContentUseCaseProvider = replaceContentUseCaseProvider;
    this.syncBookmarkUseCaseProvider = syncBookmarkUseCaseProvider;
    this.enabledDrmLicenseUseCaseProvider = enabledDrmLicenseUseCaseProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.loveculStateRepositoryProvider = loveculStateRepositoryProvider;
    this.controlCSAMStateRepositoryProvider = controlCSAMStateRepositoryProvider;
    this.pdfViewerInfoRepositoryProvider = pdfViewerInfoRepositoryProvider;
    this.checkSchemeUrlBookUseCaseProvider = checkSchemeUrlBookUseCaseProvider;
    this.loadNotPurchasedItemsUseCaseProvider = loadNotPurchasedItemsUseCaseProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
  }

  /**
   * Each call asks all 25 providers again. Whether two view models share a use case or repository
   * depends on how each dependency is bound, not on this factory.
   */
  @Override
  public MainShelfViewModel get() {
    // Arguments are resolved left to right. If one provider throws, the ones before it have
    // already produced their values and no view model is built. For example, if
    // dmmAuthRepositoryProvider, the 19th, fails, the first 18 have already been fetched.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), loadUrlSchemeItemUseCaseProvider.get(), checkViewableItemUseCaseProvider.get(), moveHiddenBooksUseCaseProvider.get(), checkPromoteReviewUseCaseProvider.get(), loadReviewInfoUseCaseProvider.get(), downloadCancelUseCaseProvider.get(), downloadAllCancelUseCaseProvider.get(), csamCountryUseCaseProvider.get(), csamRemediesUseCaseProvider.get(), checkCSAMStatusUseCaseProvider.get(), downloadVolumeUseCaseProvider.get(), canOpenBookWithPublusViewerUseCaseProvider.get(), replaceContentUseCaseProvider.get(), syncBookmarkUseCaseProvider.get(), enabledDrmLicenseUseCaseProvider.get(), myLibraryRepositoryProvider.get(), dmmAuthRepositoryProvider.get(), loveculStateRepositoryProvider.get(), controlCSAMStateRepositoryProvider.get(), pdfViewerInfoRepositoryProvider.get(), checkSchemeUrlBookUseCaseProvider.get(), loadNotPurchasedItemsUseCaseProvider.get(), bookshelfRepositoryProvider.get());
  }

  /**
   * create() performs no caching. Two calls with the same providers return two separate factories.
   */
  public static MainShelfViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LoadUrlSchemeItemUseCase> loadUrlSchemeItemUseCaseProvider,
      Provider<CheckViewableItemUseCase> checkViewableItemUseCaseProvider,
      Provider<MoveHiddenBooksUseCase> moveHiddenBooksUseCaseProvider,
      Provider<CheckPromoteReviewUseCase> checkPromoteReviewUseCaseProvider,
      Provider<LoadReviewInfoUseCase> loadReviewInfoUseCaseProvider,
      Provider<DownloadCancelUseCase> downloadCancelUseCaseProvider,
      Provider<DownloadAllCancelUseCase> downloadAllCancelUseCaseProvider,
      Provider<LoadCSAMCountryUseCase> csamCountryUseCaseProvider,
      Provider<LoadCSAMRemediesUseCase> csamRemediesUseCaseProvider,
      Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider,
      Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider,
      Provider<CanOpenBookWithPublusViewerUseCase> canOpenBookWithPublusViewerUseCaseProvider,
      Provider<ReplaceContentUseCase> replaceContentUseCaseProvider,
      Provider<SyncBookmarkUseCase> syncBookmarkUseCaseProvider,
      Provider<EnabledDrmLicenseUseCase> enabledDrmLicenseUseCaseProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<LoveculStateRepository> loveculStateRepositoryProvider,
      Provider<ControlCSAMStatusRepository> controlCSAMStateRepositoryProvider,
      Provider<PdfViewerInfoRepository> pdfViewerInfoRepositoryProvider,
      Provider<CheckSchemeUrlBookUseCase> checkSchemeUrlBookUseCaseProvider,
      Provider<LoadNotPurchasedItemsUseCase> loadNotPurchasedItemsUseCaseProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    // The arguments go to the constructor in the same order as the fields. Every type differs, so
    // a reordered argument list is rejected at compile time.
    return new MainShelfViewModel_Factory(contextProvider, savedStateHandleProvider, loadUrlSchemeItemUseCaseProvider, checkViewableItemUseCaseProvider, moveHiddenBooksUseCaseProvider, checkPromoteReviewUseCaseProvider, loadReviewInfoUseCaseProvider, downloadCancelUseCaseProvider, downloadAllCancelUseCaseProvider, csamCountryUseCaseProvider, csamRemediesUseCaseProvider, checkCSAMStatusUseCaseProvider, downloadVolumeUseCaseProvider, canOpenBookWithPublusViewerUseCaseProvider, replaceContentUseCaseProvider, syncBookmarkUseCaseProvider, enabledDrmLicenseUseCaseProvider, myLibraryRepositoryProvider, dmmAuthRepositoryProvider, loveculStateRepositoryProvider, controlCSAMStateRepositoryProvider, pdfViewerInfoRepositoryProvider, checkSchemeUrlBookUseCaseProvider, loadNotPurchasedItemsUseCaseProvider, bookshelfRepositoryProvider);
  }

  /**
   * This path skips the providers entirely. The caller supplies ready objects and gets exactly one
   * view model built from them.
   */
  public static MainShelfViewModel newInstance(Context context, SavedStateHandle savedStateHandle,
      LoadUrlSchemeItemUseCase loadUrlSchemeItemUseCase,
      CheckViewableItemUseCase checkViewableItemUseCase,
      MoveHiddenBooksUseCase moveHiddenBooksUseCase,
      CheckPromoteReviewUseCase checkPromoteReviewUseCase,
      LoadReviewInfoUseCase loadReviewInfoUseCase, DownloadCancelUseCase downloadCancelUseCase,
      DownloadAllCancelUseCase downloadAllCancelUseCase, LoadCSAMCountryUseCase csamCountryUseCase,
      LoadCSAMRemediesUseCase csamRemediesUseCase, CheckCSAMStatusUseCase checkCSAMStatusUseCase,
      DownloadVolumeUseCase downloadVolumeUseCase,
      CanOpenBookWithPublusViewerUseCase canOpenBookWithPublusViewerUseCase,
      ReplaceContentUseCase replaceContentUseCase, SyncBookmarkUseCase syncBookmarkUseCase,
      EnabledDrmLicenseUseCase enabledDrmLicenseUseCase, MyLibraryRepository myLibraryRepository,
      DmmAuthRepository dmmAuthRepository, LoveculStateRepository loveculStateRepository,
      ControlCSAMStatusRepository controlCSAMStateRepository,
      PdfViewerInfoRepository pdfViewerInfoRepository,
      CheckSchemeUrlBookUseCase checkSchemeUrlBookUseCase,
      LoadNotPurchasedItemsUseCase loadNotPurchasedItemsUseCase,
      BookshelfRepository bookshelfRepository) {
    // All 25 values are forwarded unchanged and in declaration order. Any check or conversion of a
    // dependency happens inside MainShelfViewModel, not here.
    return new MainShelfViewModel(context, savedStateHandle, loadUrlSchemeItemUseCase, checkViewableItemUseCase, moveHiddenBooksUseCase, checkPromoteReviewUseCase, loadReviewInfoUseCase, downloadCancelUseCase, downloadAllCancelUseCase, csamCountryUseCase, csamRemediesUseCase, checkCSAMStatusUseCase, downloadVolumeUseCase, canOpenBookWithPublusViewerUseCase, replaceContentUseCase, syncBookmarkUseCase, enabledDrmLicenseUseCase, myLibraryRepository, dmmAuthRepository, loveculStateRepository, controlCSAMStateRepository, pdfViewerInfoRepository, checkSchemeUrlBookUseCase, loadNotPurchasedItemsUseCase, bookshelfRepository);
  }
}
