/*
 * Builds SeriesDownloadViewModel instances for Dagger and Hilt from twelve dependency providers.
 * The component calls create once with a provider for each constructor dependency, and the factory
 * keeps them. Each get then pulls one value from every provider and passes them to newInstance,
 * which calls the ViewModel constructor. The same constructor call is reachable through
 * newInstance alone when a caller already holds the values. The stored providers are the only
 * state, and they never change after construction.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.repository.PdfViewerInfoRepository;
import com.galratix.app.books.domain.usecase.CanOpenBookWithPublusViewerUseCase;
import com.galratix.app.books.domain.usecase.CheckCSAMStatusUseCase;
import com.galratix.app.books.domain.usecase.DownloadCancelUseCase;
import com.galratix.app.books.domain.usecase.DownloadVolumeUseCase;
import com.galratix.app.books.domain.usecase.EnabledDrmLicenseUseCase;
import com.galratix.app.books.domain.usecase.ReplaceContentUseCase;
import com.galratix.app.books.domain.usecase.SyncBookmarkUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * An empty scope marker means the binding is unscoped, so nothing here caches the ViewModel. The
 * qualifier metadata records that one constructor parameter carries Hilt's ApplicationContext
 * qualifier, so the Context injected here is the one bound under that qualifier.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SeriesDownloadViewModel_Factory implements Factory<SeriesDownloadViewModel> {
  /**
   * Each provider field is set once in the constructor and read only in get. The twelve fields
   * match the ViewModel constructor parameters one to one.
   */
  private final Provider<Context> contextProvider;

  /**
   * Hilt binds SavedStateHandle inside ViewModelComponent for the ViewModel being built, so it is
   * asked for on each get rather than held as a value.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<DownloadCancelUseCase> downloadCancelUseCaseProvider;

  private final Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider;

  private final Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider;

  private final Provider<CanOpenBookWithPublusViewerUseCase> canOpenBookWithPublusViewerUseCaseProvider;

  private final Provider<ReplaceContentUseCase> replaceContentUseCaseProvider;

  private final Provider<SyncBookmarkUseCase> syncBookmarkUseCaseProvider;

  private final Provider<EnabledDrmLicenseUseCase> enabledDrmLicenseUseCaseProvider;

  private final Provider<PdfViewerInfoRepository> pdfViewerInfoRepositoryProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until get runs. Nothing
   * is null-checked here, so a null provider only fails later, inside get.
   */
  public SeriesDownloadViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<DownloadCancelUseCase> downloadCancelUseCaseProvider,
      Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider,
      Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider,
      Provider<CanOpenBookWithPublusViewerUseCase> canOpenBookWithPublusViewerUseCaseProvider,
      Provider<ReplaceContentUseCase> replaceContentUseCaseProvider,
      Provider<SyncBookmarkUseCase> syncBookmarkUseCaseProvider,
      Provider<EnabledDrmLicenseUseCase> enabledDrmLicenseUseCaseProvider,
      Provider<PdfViewerInfoRepository> pdfViewerInfoRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.downloadCancelUseCaseProvider = downloadCancelUseCaseProvider;
    this.checkCSAMStatusUseCaseProvider = checkCSAMStatusUseCaseProvider;
    this.downloadVolumeUseCaseProvider = downloadVolumeUseCaseProvider;
    this.canOpenBookWithPublusViewerUseCaseProvider = canOpenBookWithPublusViewerUseCaseProvider;
    this.replaceContentUseCaseProvider = replaceContentUseCaseProvider;
    this.syncBookmarkUseCaseProvider = syncBookmarkUseCaseProvider;
    this.enabledDrmLicenseUseCaseProvider = enabledDrmLicenseUseCaseProvider;
    this.pdfViewerInfoRepositoryProvider = pdfViewerInfoRepositoryProvider;
  }

  /**
   * Builds a new ViewModel on every call. Because the binding is unscoped, two calls give two
   * distinct instances, and each provider is queried once per call.
   */
  @Override
  public SeriesDownloadViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in constructor order,
    // context first and the PDF viewer info repository last. If one throws, the later ones are
    // never asked and no ViewModel is made.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), myLibraryRepositoryProvider.get(), dmmAuthRepositoryProvider.get(), downloadCancelUseCaseProvider.get(), checkCSAMStatusUseCaseProvider.get(), downloadVolumeUseCaseProvider.get(), canOpenBookWithPublusViewerUseCaseProvider.get(), replaceContentUseCaseProvider.get(), syncBookmarkUseCaseProvider.get(), enabledDrmLicenseUseCaseProvider.get(), pdfViewerInfoRepositoryProvider.get());
  }

  /**
   * Static entry point the component uses instead of the constructor. It only wraps the same
   * twelve providers, in the same order, in a new factory.
   */
  public static SeriesDownloadViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<DownloadCancelUseCase> downloadCancelUseCaseProvider,
      Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider,
      Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider,
      Provider<CanOpenBookWithPublusViewerUseCase> canOpenBookWithPublusViewerUseCaseProvider,
      Provider<ReplaceContentUseCase> replaceContentUseCaseProvider,
      Provider<SyncBookmarkUseCase> syncBookmarkUseCaseProvider,
      Provider<EnabledDrmLicenseUseCase> enabledDrmLicenseUseCaseProvider,
      Provider<PdfViewerInfoRepository> pdfViewerInfoRepositoryProvider) {
    return new SeriesDownloadViewModel_Factory(contextProvider, savedStateHandleProvider, myLibraryRepositoryProvider, dmmAuthRepositoryProvider, downloadCancelUseCaseProvider, checkCSAMStatusUseCaseProvider, downloadVolumeUseCaseProvider, canOpenBookWithPublusViewerUseCaseProvider, replaceContentUseCaseProvider, syncBookmarkUseCaseProvider, enabledDrmLicenseUseCaseProvider, pdfViewerInfoRepositoryProvider);
  }

  /**
   * Lets a caller build the ViewModel from ready values without any providers; get also routes
   * through here, so both paths share one constructor call.
   */
  public static SeriesDownloadViewModel newInstance(Context context,
      SavedStateHandle savedStateHandle, MyLibraryRepository myLibraryRepository,
      DmmAuthRepository dmmAuthRepository, DownloadCancelUseCase downloadCancelUseCase,
      CheckCSAMStatusUseCase checkCSAMStatusUseCase, DownloadVolumeUseCase downloadVolumeUseCase,
      CanOpenBookWithPublusViewerUseCase canOpenBookWithPublusViewerUseCase,
      ReplaceContentUseCase replaceContentUseCase, SyncBookmarkUseCase syncBookmarkUseCase,
      EnabledDrmLicenseUseCase enabledDrmLicenseUseCase,
      PdfViewerInfoRepository pdfViewerInfoRepository) {
    // Argument order mirrors the ViewModel constructor. If that constructor gains, loses or
    // reorders a parameter, this call, get, create and the factory constructor all have to change
    // together.
    return new SeriesDownloadViewModel(context, savedStateHandle, myLibraryRepository, dmmAuthRepository, downloadCancelUseCase, checkCSAMStatusUseCase, downloadVolumeUseCase, canOpenBookWithPublusViewerUseCase, replaceContentUseCase, syncBookmarkUseCase, enabledDrmLicenseUseCase, pdfViewerInfoRepository);
  }
}
