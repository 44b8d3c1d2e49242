/*
 * Builds a BookmarkViewModel on request by taking one value from each of four providers and
 * passing them, in constructor order, to the view model's constructor. The constructor only stores
 * the providers, and get() reads them again on every call. The factory therefore keeps no view
 * model, and each call yields a new object.
 */
package com.galratix.app.dmmbooks.viewer.pbr.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.galratix.app.books.domain.repository.BookmarkRepository;
import com.galratix.app.books.domain.usecase.SaveBookmarkUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata records that the Context dependency must be the application context. The
 * empty scope metadata means this binding caches nothing.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class BookmarkViewModel_Factory implements Factory<BookmarkViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<BookmarkRepository> repositoryProvider;

  private final Provider<SaveBookmarkUseCase> saveBookmarkUseCaseProvider;

  public BookmarkViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BookmarkRepository> repositoryProvider,
      Provider<SaveBookmarkUseCase> saveBookmarkUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.saveBookmarkUseCaseProvider = saveBookmarkUseCaseProvider;
  }

  /**
   * Each call asks every provider again, so whether two view models share a repository or use case
   * depends on how those providers are scoped.
   */
  @Override
  public BookmarkViewModel get() {
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), repositoryProvider.get(), saveBookmarkUseCaseProvider.get());
  }

  public static BookmarkViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BookmarkRepository> repositoryProvider,
      Provider<SaveBookmarkUseCase> saveBookmarkUseCaseProvider) {
    return new BookmarkViewModel_Factory(contextProvider, savedStateHandleProvider, repositoryProvider, saveBookmarkUseCaseProvider);
  }

  /**
   * Static route to the constructor, so get() and any caller that already holds the four
   * dependencies build the view model the same way.
   */
  public static BookmarkViewModel newInstance(Context context, SavedStateHandle savedStateHandle,
      BookmarkRepository repository, SaveBookmarkUseCase saveBookmarkUseCase) {
    return new BookmarkViewModel(context, savedStateHandle, repository, saveBookmarkUseCase);
  }
}
