/*
 * Builds the reader view model from ten dependencies: the application context, the saved state
 * handle, three repositories and five use cases. The constructor and create() only store the
 * providers, and nothing is resolved until get(). get() pulls one value from each provider in
 * constructor-parameter order and hands them to newInstance(). Because the factory keeps the
 * providers rather than their values, every get() call builds a new view model and queries all ten
 * providers again.
 */
package com.galratix.app.dmmbooks.viewer.pbr.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.galratix.app.books.domain.repository.BookmarkRepository;
import com.galratix.app.books.domain.repository.MarkerRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.usecase.CheckCSAMStatusUseCase;
import com.galratix.app.books.domain.usecase.LoadMarkerUseCase;
import com.galratix.app.books.domain.usecase.SaveBookmarkUseCase;
import com.galratix.app.books.domain.usecase.SaveDownloadReadLogUseCase;
import com.galratix.app.books.domain.usecase.SaveMarkerUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata requires the Context provider to supply the application context. The
 * empty scope metadata means this factory reuses no view model between calls.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PublusReaderViewModel_Factory implements Factory<PublusReaderViewModel> {
  /**
   * Each field holds a provider rather than a value, so dependencies are requested only when a
   * view model is built, and one factory can serve many builds.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<BookmarkRepository> bookmarkRepositoryProvider;

  private final Provider<MarkerRepository> markerRepositoryProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<SaveBookmarkUseCase> saveBookmarkUseCaseProvider;

  private final Provider<LoadMarkerUseCase> loadMarkerUseCaseProvider;

  private final Provider<SaveMarkerUseCase> saveMarkerUseCaseProvider;

  private final Provider<SaveDownloadReadLogUseCase> saveDownloadReadLogUseCaseProvider;

  private final Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider;

  /**
   * No null check is made here, so a null provider fails with a NullPointerException on the first
   * get() call.
   */
  public PublusReaderViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BookmarkRepository> bookmarkRepositoryProvider,
      Provider<MarkerRepository> markerRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<SaveBookmarkUseCase> saveBookmarkUseCaseProvider,
      Provider<LoadMarkerUseCase> loadMarkerUseCaseProvider,
      Provider<SaveMarkerUseCase> saveMarkerUseCaseProvider,
      Provider<SaveDownloadReadLogUseCase> saveDownloadReadLogUseCaseProvider,
      Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
    this.markerRepositoryProvider = markerRepositoryProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.saveBookmarkUseCaseProvider = saveBookmarkUseCaseProvider;
    this.loadMarkerUseCaseProvider = loadMarkerUseCaseProvider;
    this.saveMarkerUseCaseProvider = saveMarkerUseCaseProvider;
    this.saveDownloadReadLogUseCaseProvider = saveDownloadReadLogUseCaseProvider;
    this.checkCSAMStatusUseCaseProvider = checkCSAMStatusUseCaseProvider;
  }

  /**
   * For example, two calls produce two distinct view models, and whether they share the bookmark
   * repository depends only on that provider's own scoping. A provider that throws aborts the call
   * before the constructor runs. The providers later in the argument list are then never asked.
   */
  @Override
  public PublusReaderViewModel get() {
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), bookmarkRepositoryProvider.get(), markerRepositoryProvider.get(), myLibraryRepositoryProvider.get(), saveBookmarkUseCaseProvider.get(), loadMarkerUseCaseProvider.get(), saveMarkerUseCaseProvider.get(), saveDownloadReadLogUseCaseProvider.get(), checkCSAMStatusUseCaseProvider.get());
  }

  /**
   * Static equivalent of the constructor. It keeps creation next to newInstance(), so every
   * construction path is reached through static methods.
   */
  public static PublusReaderViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BookmarkRepository> bookmarkRepositoryProvider,
      Provider<MarkerRepository> markerRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<SaveBookmarkUseCase> saveBookmarkUseCaseProvider,
      Provider<LoadMarkerUseCase> loadMarkerUseCaseProvider,
      Provider<SaveMarkerUseCase> saveMarkerUseCaseProvider,
      Provider<SaveDownloadReadLogUseCase> saveDownloadReadLogUseCaseProvider,
      Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider) {
    return new PublusReaderViewModel_Factory(contextProvider, savedStateHandleProvider, bookmarkRepositoryProvider, markerRepositoryProvider, myLibraryRepositoryProvider, saveBookmarkUseCaseProvider, loadMarkerUseCaseProvider, saveMarkerUseCaseProvider, saveDownloadReadLogUseCaseProvider, checkCSAMStatusUseCaseProvider);
  }

  /**
   * Single place where the view model's constructor is invoked, so get() and callers that already
   * hold the ten dependencies build it identically. The parameter order here must follow the
   * constructor's order.
   */
  public static PublusReaderViewModel newInstance(Context context, SavedStateHandle savedStateHandle,
      BookmarkRepository bookmarkRepository, MarkerRepository markerRepository,
      MyLibraryRepository myLibraryRepository, SaveBookmarkUseCase saveBookmarkUseCase,
      LoadMarkerUseCase loadMarkerUseCase, SaveMarkerUseCase saveMarkerUseCase,
      SaveDownloadReadLogUseCase saveDownloadReadLogUseCase,
      CheckCSAMStatusUseCase checkCSAMStatusUseCase) {
    return new PublusReaderViewModel(context, savedStateHandle, bookmarkRepository, markerRepository, myLibraryRepository, saveBookmarkUseCase, loadMarkerUseCase, saveMarkerUseCase, saveDownloadReadLogUseCase, checkCSAMStatusUseCase);
  }
}
