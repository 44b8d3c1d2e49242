/*
 * Builds SeriesShelfViewModel instances for Dagger and Hilt from seven dependency providers.
 * create stores the providers in a new factory. Each get pulls one value from every provider and
 * hands them to newInstance, which calls the ViewModel constructor. The providers are fixed at
 * construction and are the only state.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.usecase.AddBuyLaterUseCase;
import com.galratix.app.books.domain.usecase.CheckCSAMStatusUseCase;
import com.galratix.app.books.domain.usecase.LoadSeriesShelfItemListUseCase;
import com.galratix.app.dmmbooks.preference.SeriesStatePreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * With no scope, every get makes a new ViewModel. The qualifier metadata marks the Context as the
 * one bound under Hilt's ApplicationContext qualifier.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SeriesShelfViewModel_Factory implements Factory<SeriesShelfViewModel> {
  /**
   * There are seven provider fields, one per constructor parameter, each read only in get.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SeriesStatePreference> seriesStatePreferenceProvider;

  private final Provider<LoadSeriesShelfItemListUseCase> loadSeriesShelfItemListUseCaseProvider;

  private final Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<AddBuyLaterUseCase> addBuyLaterUseCaseProvider;

  /**
   * Only stores the providers; nothing is built or null-checked until get runs.
   */
  public SeriesShelfViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SeriesStatePreference> seriesStatePreferenceProvider,
      Provider<LoadSeriesShelfItemListUseCase> loadSeriesShelfItemListUseCaseProvider,
      Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<AddBuyLaterUseCase> addBuyLaterUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.seriesStatePreferenceProvider = seriesStatePreferenceProvider;
    this.loadSeriesShelfItemListUseCaseProvider = loadSeriesShelfItemListUseCaseProvider;
    this.checkCSAMStatusUseCaseProvider = checkCSAMStatusUseCaseProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.addBuyLaterUseCaseProvider = addBuyLaterUseCaseProvider;
  }

  /**
   * Returns a fresh ViewModel on each call and asks each provider exactly once.
   */
  @Override
  public SeriesShelfViewModel get() {
    // Providers are called left to right in constructor order, context first and the buy-later use
    // case last. An exception from any one stops the call before the ViewModel exists.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), seriesStatePreferenceProvider.get(), loadSeriesShelfItemListUseCaseProvider.get(), checkCSAMStatusUseCaseProvider.get(), dmmAuthRepositoryProvider.get(), addBuyLaterUseCaseProvider.get());
  }

  /**
   * The component uses this in place of the constructor, passing providers in the same parameter
   * order.
   */
  public static SeriesShelfViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SeriesStatePreference> seriesStatePreferenceProvider,
      Provider<LoadSeriesShelfItemListUseCase> loadSeriesShelfItemListUseCaseProvider,
      Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<AddBuyLaterUseCase> addBuyLaterUseCaseProvider) {
    return new SeriesShelfViewModel_Factory(contextProvider, savedStateHandleProvider, seriesStatePreferenceProvider, loadSeriesShelfItemListUseCaseProvider, checkCSAMStatusUseCaseProvider, dmmAuthRepositoryProvider, addBuyLaterUseCaseProvider);
  }

  /**
   * Builds the ViewModel from ready values without providers. If the ViewModel constructor
   * changes, get, create and this method must all follow its new parameter order.
   */
  public static SeriesShelfViewModel newInstance(Context context, SavedStateHandle savedStateHandle,
      SeriesStatePreference seriesStatePreference,
      LoadSeriesShelfItemListUseCase loadSeriesShelfItemListUseCase,
      CheckCSAMStatusUseCase checkCSAMStatusUseCase, DmmAuthRepository dmmAuthRepository,
      AddBuyLaterUseCase addBuyLaterUseCase) {
    return new SeriesShelfViewModel(context, savedStateHandle, seriesStatePreference, loadSeriesShelfItemListUseCase, checkCSAMStatusUseCase, dmmAuthRepository, addBuyLaterUseCase);
  }
}
