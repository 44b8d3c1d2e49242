/*
 * Builds DefaultShelfViewModel instances for Dagger from five providers, one of them a
 * SavedStateHandle. The constructor and create only store the providers. get resolves each one in
 * field order, and newInstance passes the values by position to the ViewModel constructor.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.repository.MyLibrarySortRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so every get builds a fresh DefaultShelfViewModel. The qualifier entry
 * records that one dependency is requested under the ApplicationContext qualifier.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DefaultShelfViewModel_Factory implements Factory<DefaultShelfViewModel> {
  private final Provider<Context> contextProvider;

  /**
   * In Hilt's ViewModelComponent the SavedStateHandle is bound per ViewModel, so this provider
   * yields the handle tied to the owner that requested this ViewModel.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  public DefaultShelfViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.myLibrarySortRepositoryProvider = myLibrarySortRepositoryProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
  }

  @Override
  public DefaultShelfViewModel get() {
    // Resolution happens here rather than at construction, so a provider failure surfaces on get
    // and no ViewModel is built.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), myLibrarySortRepositoryProvider.get(), dmmAuthRepositoryProvider.get(), bookshelfRepositoryProvider.get());
  }

  public static DefaultShelfViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    return new DefaultShelfViewModel_Factory(contextProvider, savedStateHandleProvider, myLibrarySortRepositoryProvider, dmmAuthRepositoryProvider, bookshelfRepositoryProvider);
  }

  /**
   * The parameter order must mirror the DefaultShelfViewModel constructor, because the values are
   * passed by position.
   */
  public static DefaultShelfViewModel newInstance(Context context, SavedStateHandle savedStateHandle,
      MyLibrarySortRepository myLibrarySortRepository, DmmAuthRepository dmmAuthRepository,
      BookshelfRepository bookshelfRepository) {
    return new DefaultShelfViewModel(context, savedStateHandle, myLibrarySortRepository, dmmAuthRepository, bookshelfRepository);
  }
}
