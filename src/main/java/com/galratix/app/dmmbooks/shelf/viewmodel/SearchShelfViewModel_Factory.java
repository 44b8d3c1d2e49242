/*
 * Builds SearchShelfViewModel instances for Dagger from sixteen providers, covering an application
 * Context, search-list loading, download and deletion use cases, several repositories and a
 * SavedStateHandle. The generated component calls create() once to wrap the providers and keeps
 * the factory. It calls get() each time a view model is wanted. get() reads every provider exactly
 * once, in constructor order, and passes the values to newInstance(), which only calls the
 * constructor. Apart from the stored providers, nothing carries over between calls.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.repository.MyLibrarySortRepository;
import com.galratix.app.books.domain.repository.PdfViewerInfoRepository;
import com.galratix.app.books.domain.usecase.CanOpenBookWithPublusViewerUseCase;
import com.galratix.app.books.domain.usecase.DeleteDownloadFileUseCase;
import com.galratix.app.books.domain.usecase.DownloadCancelUseCase;
import com.galratix.app.books.domain.usecase.DownloadVolumeUseCase;
import com.galratix.app.books.domain.usecase.EnabledDrmLicenseUseCase;
import com.galratix.app.books.domain.usecase.LoadSearchListUseCase;
import com.galratix.app.books.domain.usecase.MoveHiddenBooksUseCase;
import com.galratix.app.books.domain.usecase.ReplaceContentUseCase;
import com.galratix.app.books.domain.usecase.SyncBookmarkUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata records that the Context dependency carries Hilt's ApplicationContext
 * qualifier, so the Context comes from that binding.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SearchShelfViewModel_Factory implements Factory<SearchShelfViewModel> {
  /**
   * Qualified as the application context, which lives for the whole process, not for a single
   * screen.
   */
  private final Provider<Context> contextProvider;

  private final Provider<LoadSearchListUseCase> loadSearchListUseCaseProvider;

  private final Provider<DownloadCancelUseCase> downloadCancelUseCaseProvider;

  private final Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider;

  private final Provider<CanOpenBookWithPublusViewerUseCase> canOpenBookWithPublusViewerUseCaseProvider;

  private final Provider<ReplaceContentUseCase> replaceContentUseCaseProvider;

  private final Provider<SyncBookmarkUseCase> syncBookmarkUseCaseProvider;

  private final Provider<EnabledDrmLicenseUseCase> enabledDrmLicenseUseCaseProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  private final Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<PdfViewerInfoRepository> pdfViewerInfoRepositoryProvider;

  private final Provider<DeleteDownloadFileUseCase> deleteDownloadFileUseCaseProvider;

  private final Provider<MoveHiddenBooksUseCase> moveHiddenBooksUseCaseProvider;

  /**
   * Hilt's ViewModelComponent supplies this for the view model being created, so each instance
   * gets the handle for its own saved state.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Only assigns the sixteen providers. No dependency is obtained here, so constructing the
   * factory cannot fail for want of a dependency value.
   */
  public SearchShelfViewModel_Factory(Provider<Context> contextProvider,
      Provider<LoadSearchListUseCase> loadSearchListUseCaseProvider,
      Provider<DownloadCancelUseCase> downloadCancelUseCaseProvider,
      Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider,
      Provider<CanOpenBookWithPublusViewerUseCase> canOpenBookWithPublusViewerUseCaseProvider,
      Provider<ReplaceContentUseCase> replaceContentUseCaseProvider,
      Provider<SyncBookmarkUseCase> syncBookmarkUseCaseProvider,
      Provider<EnabledDrmLicenseUseCase> enabledDrmLicenseUseCaseProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<PdfViewerInfoRepository> pdfViewerInfoRepositoryProvider,
      Provider<DeleteDownloadFileUseCase> deleteDownloadFileUseCaseProvider,
      Provider<MoveHiddenBooksUseCase> moveHiddenBooksUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Each assignment pairs a field with its same-named parameter; get() later reads them in this
    // same order.
    this.contextProvider = contextProvider;
    this.loadSearchListUseCaseProvider = loadSearchListUseCaseProvider;
    this.downloadCancelUseCaseProvider = downloadCancelUseCaseProvider;
    this.downloadVolumeUseCaseProvider = downloadVolumeUseCaseProvider;
    this.canOpenBookWithPublusViewerUseCaseProvider = canOpenBookWithPublusViewerUseCaseProvider;
    this.replaceContentUseCaseProvider = replaceContentUseCaseProvider;
    this.syncBookmarkUseCaseProvider = syncBookmarkUseCaseProvider;
    this.enabledDrmLicenseUseCaseProvider = enabledDrmLicenseUseCaseProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
    this.myLibrarySortRepositoryProvider = myLibrarySortRepositoryProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.pdfViewerInfoRepositoryProvider = pdfViewerInfoRepositoryProvider;
    this.deleteDownloadFileUseCaseProvider = deleteDownloadFileUseCaseProvider;
    this.moveHiddenBooksUseCaseProvider = moveHiddenBooksUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Each call creates a new SearchShelfViewModel, even when some providers hand back shared
   * instances.
   */
  @Override
  public SearchShelfViewModel get() {
    // Java evaluates the arguments left to right, so if a provider throws, the later providers are
    // never asked and the constructor does not run. All sixteen types differ, so a misplaced
    // argument is a compile error, not a silent swap.
    return newInstance(contextProvider.get(), loadSearchListUseCaseProvider.get(), downloadCancelUseCaseProvider.get(), downloadVolumeUseCaseProvider.get(), canOpenBookWithPublusViewerUseCaseProvider.get(), replaceContentUseCaseProvider.get(), syncBookmarkUseCaseProvider.get(), enabledDrmLicenseUseCaseProvider.get(), dmmAuthRepositoryProvider.get(), bookshelfRepositoryProvider.get(), myLibrarySortRepositoryProvider.get(), myLibraryRepositoryProvider.get(), pdfViewerInfoRepositoryProvider.get(), deleteDownloadFileUseCaseProvider.get(), moveHiddenBooksUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * The generated component uses this entry point. Unlike the key factories, which share one held
   * instance, it returns a new factory on every call.
   */
  public static SearchShelfViewModel_Factory create(Provider<Context> contextProvider,
      Provider<LoadSearchListUseCase> loadSearchListUseCaseProvider,
      Provider<DownloadCancelUseCase> downloadCancelUseCaseProvider,
      Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider,
      Provider<CanOpenBookWithPublusViewerUseCase> canOpenBookWithPublusViewerUseCaseProvider,
      Provider<ReplaceContentUseCase> replaceContentUseCaseProvider,
      Provider<SyncBookmarkUseCase> syncBookmarkUseCaseProvider,
      Provider<EnabledDrmLicenseUseCase> enabledDrmLicenseUseCaseProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<PdfViewerInfoRepository> pdfViewerInfoRepositoryProvider,
      Provider<DeleteDownloadFileUseCase> deleteDownloadFileUseCaseProvider,
      Provider<MoveHiddenBooksUseCase> moveHiddenBooksUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // The arguments are passed in the same order as the constructor parameters.
    return new SearchShelfViewModel_Factory(contextProvider, loadSearchListUseCaseProvider, downloadCancelUseCaseProvider, downloadVolumeUseCaseProvider, canOpenBookWithPublusViewerUseCaseProvider, replaceContentUseCaseProvider, syncBookmarkUseCaseProvider, enabledDrmLicenseUseCaseProvider, dmmAuthRepositoryProvider, bookshelfRepositoryProvider, myLibrarySortRepositoryProvider, myLibraryRepositoryProvider, pdfViewerInfoRepositoryProvider, deleteDownloadFileUseCaseProvider, moveHiddenBooksUseCaseProvider, savedStateHandleProvider);
  }

  /**
   * A static path that skips the providers, for a caller that already holds every dependency.
   */
  public static SearchShelfViewModel newInstance(Context context,
      LoadSearchListUseCase loadSearchListUseCase, DownloadCancelUseCase downloadCancelUseCase,
      DownloadVolumeUseCase downloadVolumeUseCase,
      CanOpenBookWithPublusViewerUseCase canOpenBookWithPublusViewerUseCase,
      ReplaceContentUseCase replaceContentUseCase, SyncBookmarkUseCase syncBookmarkUseCase,
      EnabledDrmLicenseUseCase enabledDrmLicenseUseCase, DmmAuthRepository dmmAuthRepository,
      BookshelfRepository bookshelfRepository, MyLibrarySortRepository myLibrarySortRepository,
      MyLibraryRepository myLibraryRepository, PdfViewerInfoRepository pdfViewerInfoRepository,
      DeleteDownloadFileUseCase deleteDownloadFileUseCase,
      MoveHiddenBooksUseCase moveHiddenBooksUseCase, SavedStateHandle savedStateHandle) {
    // The values go straight through; no null checks are made here.
    return new SearchShelfViewModel(context, loadSearchListUseCase, downloadCancelUseCase, downloadVolumeUseCase, canOpenBookWithPublusViewerUseCase, replaceContentUseCase, syncBookmarkUseCase, enabledDrmLicenseUseCase, dmmAuthRepository, bookshelfRepository, myLibrarySortRepository, myLibraryRepository, pdfViewerInfoRepository, deleteDownloadFileUseCase, moveHiddenBooksUseCase, savedStateHandle);
  }
}
