/*
 * Dagger factory that builds PasscodeViewModel from six providers: a Context, a SavedStateHandle,
 * two repositories, a use case and a preference. The metadata lists the ApplicationContext
 * qualifier, so the Context is the application context. create or the constructor stores the
 * providers; get asks each for a value and passes all six to newInstance in the constructor's
 * order. Unlike the notification factory, create makes a new factory on each call.
 */
package com.galratix.app.books.ui.screens.passcode;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.repository.LoveculStateRepository;
import com.galratix.app.books.domain.usecase.DownloadAllCancelUseCase;
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PasscodeViewModel_Factory implements Factory<PasscodeViewModel> {
  // Supplies the Context under the ApplicationContext qualifier named in the metadata above.
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<LoveculStateRepository> loveculStateRepositoryProvider;

  private final Provider<DownloadAllCancelUseCase> downloadCancelUseCaseProvider;

  private final Provider<DmmOpenAuthPreference> dmmOpenAuthPreferenceProvider;

  public PasscodeViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<LoveculStateRepository> loveculStateRepositoryProvider,
      Provider<DownloadAllCancelUseCase> downloadCancelUseCaseProvider,
      Provider<DmmOpenAuthPreference> dmmOpenAuthPreferenceProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.loveculStateRepositoryProvider = loveculStateRepositoryProvider;
    this.downloadCancelUseCaseProvider = downloadCancelUseCaseProvider;
    this.dmmOpenAuthPreferenceProvider = dmmOpenAuthPreferenceProvider;
  }

  @Override
  public PasscodeViewModel get() {
    // Each get asks every provider again, so any unscoped dependency is new for each view model;
    // the argument order must match newInstance's parameters.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), dmmAuthRepositoryProvider.get(), loveculStateRepositoryProvider.get(), downloadCancelUseCaseProvider.get(), dmmOpenAuthPreferenceProvider.get());
  }

  public static PasscodeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<LoveculStateRepository> loveculStateRepositoryProvider,
      Provider<DownloadAllCancelUseCase> downloadCancelUseCaseProvider,
      Provider<DmmOpenAuthPreference> dmmOpenAuthPreferenceProvider) {
    // No caching here, because the factory holds per-graph providers and cannot be one shared
    // instance.
    return new PasscodeViewModel_Factory(contextProvider, savedStateHandleProvider, dmmAuthRepositoryProvider, loveculStateRepositoryProvider, downloadCancelUseCaseProvider, dmmOpenAuthPreferenceProvider);
  }

  // Static, so code that already holds the six values can build the view model without providers.
  public static PasscodeViewModel newInstance(Context context, SavedStateHandle savedStateHandle,
      DmmAuthRepository dmmAuthRepository, LoveculStateRepository loveculStateRepository,
      DownloadAllCancelUseCase downloadCancelUseCase,
      DmmOpenAuthPreference dmmOpenAuthPreference) {
    return new PasscodeViewModel(context, savedStateHandle, dmmAuthRepository, loveculStateRepository, downloadCancelUseCase, dmmOpenAuthPreference);
  }
}
