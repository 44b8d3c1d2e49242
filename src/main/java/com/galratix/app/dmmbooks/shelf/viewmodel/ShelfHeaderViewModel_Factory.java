/*
 * Builds ShelfHeaderViewModel instances for Dagger and Hilt from five dependency providers. create
 * wraps the providers in a new factory. Each get pulls one value from every provider and passes
 * them through newInstance to the ViewModel constructor.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.repository.ShelfStateRepository;
import com.galratix.app.dmmbooks.preference.ShelfStatePreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unscoped, so each get yields a new ViewModel. The qualifier metadata records that the Context
 * comes from Hilt's ApplicationContext binding.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ShelfHeaderViewModel_Factory implements Factory<ShelfHeaderViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ShelfStatePreference> shelfStatePreferenceProvider;

  private final Provider<ShelfStateRepository> shelfStateRepositoryProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  /**
   * Keeps the providers untouched; no dependency is created or null-checked until get runs.
   */
  public ShelfHeaderViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ShelfStatePreference> shelfStatePreferenceProvider,
      Provider<ShelfStateRepository> shelfStateRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.shelfStatePreferenceProvider = shelfStatePreferenceProvider;
    this.shelfStateRepositoryProvider = shelfStateRepositoryProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
  }

  @Override
  public ShelfHeaderViewModel get() {
    // Arguments are evaluated left to right, so the providers run in constructor order, context
    // first and the auth repository last. A throw from any one leaves no ViewModel.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), shelfStatePreferenceProvider.get(), shelfStateRepositoryProvider.get(), dmmAuthRepositoryProvider.get());
  }

  /**
   * Component entry point; it only builds a factory around the same five providers.
   */
  public static ShelfHeaderViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ShelfStatePreference> shelfStatePreferenceProvider,
      Provider<ShelfStateRepository> shelfStateRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    return new ShelfHeaderViewModel_Factory(contextProvider, savedStateHandleProvider, shelfStatePreferenceProvider, shelfStateRepositoryProvider, dmmAuthRepositoryProvider);
  }

  /**
   * Direct construction from ready values. Its parameter order must track the ViewModel
   * constructor, together with get and create.
   */
  public static ShelfHeaderViewModel newInstance(Context context, SavedStateHandle savedStateHandle,
      ShelfStatePreference shelfStatePreference, ShelfStateRepository shelfStateRepository,
      DmmAuthRepository dmmAuthRepository) {
    return new ShelfHeaderViewModel(context, savedStateHandle, shelfStatePreference, shelfStateRepository, dmmAuthRepository);
  }
}
