/*
 * Dagger Factory that builds a NextVolumeViewModel from four providers: an application Context,
 * the SavedStateHandle, the library repository and the buy-later use case. create wraps the
 * providers once. Each get() call then pulls a value from every provider and passes them to
 * newInstance, the single place the constructor is called. get() keeps nothing between calls, so
 * each call yields a new view model. Any scoping is left to whatever holds the factory.
 */
package com.galratix.app.dmmbooks.viewer.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.usecase.AddBuyLaterUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The ApplicationContext qualifier tells which Context binding the context provider is wired to.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NextVolumeViewModel_Factory implements Factory<NextVolumeViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<AddBuyLaterUseCase> addBuyLaterUseCaseProvider;

  public NextVolumeViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<AddBuyLaterUseCase> addBuyLaterUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.addBuyLaterUseCaseProvider = addBuyLaterUseCaseProvider;
  }

  @Override
  public NextVolumeViewModel get() {
    // Arguments go in constructor order. The providers are resolved only here, at request time,
    // and not when the factory is made.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), myLibraryRepositoryProvider.get(), addBuyLaterUseCaseProvider.get());
  }

  public static NextVolumeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<AddBuyLaterUseCase> addBuyLaterUseCaseProvider) {
    return new NextVolumeViewModel_Factory(contextProvider, savedStateHandleProvider, myLibraryRepositoryProvider, addBuyLaterUseCaseProvider);
  }

  /**
   * Builds the view model straight from values already in hand, without going through the
   * providers.
   */
  public static NextVolumeViewModel newInstance(Context context, SavedStateHandle savedStateHandle,
      MyLibraryRepository myLibraryRepository, AddBuyLaterUseCase addBuyLaterUseCase) {
    return new NextVolumeViewModel(context, savedStateHandle, myLibraryRepository, addBuyLaterUseCase);
  }
}
