/*
 * Builds BaseShelfViewModel instances for Dagger from five providers. The constructor and create
 * only store them. get resolves each one in field order and passes the results to newInstance,
 * which forwards them by position to the ViewModel constructor.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel;

import android.content.Context;

import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.app.books.domain.repository.LoveculStateRepository;
import com.galratix.app.books.domain.repository.ShelfStateRepository;
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope marker leaves the binding unscoped, so each get yields a new BaseShelfViewModel.
 * The qualifier entry notes that one dependency is requested with the ApplicationContext
 * qualifier.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class BaseShelfViewModel_Factory implements Factory<BaseShelfViewModel> {
  /**
   * Each field holds a provider, not a value, so a dependency is fetched anew on every get and
   * follows the scope of its own binding.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ShelfStateRepository> shelfStateRepositoryProvider;

  private final Provider<LoveculStateRepository> loveculStateRepositoryProvider;

  private final Provider<DMMAuthSDK> authSDKProvider;

  private final Provider<DmmOpenAuthPreference> dmmOpenAuthPreferenceProvider;

  public BaseShelfViewModel_Factory(Provider<Context> contextProvider,
      Provider<ShelfStateRepository> shelfStateRepositoryProvider,
      Provider<LoveculStateRepository> loveculStateRepositoryProvider,
      Provider<DMMAuthSDK> authSDKProvider,
      Provider<DmmOpenAuthPreference> dmmOpenAuthPreferenceProvider) {
    this.contextProvider = contextProvider;
    this.shelfStateRepositoryProvider = shelfStateRepositoryProvider;
    this.loveculStateRepositoryProvider = loveculStateRepositoryProvider;
    this.authSDKProvider = authSDKProvider;
    this.dmmOpenAuthPreferenceProvider = dmmOpenAuthPreferenceProvider;
  }

  @Override
  public BaseShelfViewModel get() {
    // If any provider throws, the exception propagates and no ViewModel is built.
    return newInstance(contextProvider.get(), shelfStateRepositoryProvider.get(), loveculStateRepositoryProvider.get(), authSDKProvider.get(), dmmOpenAuthPreferenceProvider.get());
  }

  public static BaseShelfViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ShelfStateRepository> shelfStateRepositoryProvider,
      Provider<LoveculStateRepository> loveculStateRepositoryProvider,
      Provider<DMMAuthSDK> authSDKProvider,
      Provider<DmmOpenAuthPreference> dmmOpenAuthPreferenceProvider) {
    return new BaseShelfViewModel_Factory(contextProvider, shelfStateRepositoryProvider, loveculStateRepositoryProvider, authSDKProvider, dmmOpenAuthPreferenceProvider);
  }

  /**
   * Arguments are passed by position, so this parameter list must keep the same order and types as
   * the BaseShelfViewModel constructor.
   */
  public static BaseShelfViewModel newInstance(Context context,
      ShelfStateRepository shelfStateRepository, LoveculStateRepository loveculStateRepository,
      DMMAuthSDK authSDK, DmmOpenAuthPreference dmmOpenAuthPreference) {
    return new BaseShelfViewModel(context, shelfStateRepository, loveculStateRepository, authSDK, dmmOpenAuthPreference);
  }
}
