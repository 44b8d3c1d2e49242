/*
 * Dagger factory for DmmAuthRepositoryImpl, which combines a DMMAuthSDK, a DmmOpenAuthPreference
 * and a CoroutineScope. Only the scope is qualified, by ApplicationIOScope, so the repository
 * receives that scope and not any other CoroutineScope binding. create() stores the providers, and
 * each get() resolves all three in constructor order before calling newInstance().
 */
package com.galratix.app.books.data.repository;

import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata("com.galratix.app.books.di.ApplicationIOScope")
@DaggerGenerated
public final class DmmAuthRepositoryImpl_Factory implements Factory<DmmAuthRepositoryImpl> {
  private final Provider<DMMAuthSDK> authSdkProvider;

  private final Provider<DmmOpenAuthPreference> preferenceProvider;

  /**
   * Must come from the ApplicationIOScope binding named in the qualifier metadata; an unqualified
   * CoroutineScope would not satisfy this dependency.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  public DmmAuthRepositoryImpl_Factory(Provider<DMMAuthSDK> authSdkProvider,
      Provider<DmmOpenAuthPreference> preferenceProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.authSdkProvider = authSdkProvider;
    this.preferenceProvider = preferenceProvider;
    this.appScopeProvider = appScopeProvider;
  }

  /**
   * Unscoped, so every call makes a new repository, though all of them may share whatever scope
   * the provider returns.
   */
  @Override
  public DmmAuthRepositoryImpl get() {
    return newInstance(authSdkProvider.get(), preferenceProvider.get(), appScopeProvider.get());
  }

  public static DmmAuthRepositoryImpl_Factory create(Provider<DMMAuthSDK> authSdkProvider,
      Provider<DmmOpenAuthPreference> preferenceProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new DmmAuthRepositoryImpl_Factory(authSdkProvider, preferenceProvider, appScopeProvider);
  }

  public static DmmAuthRepositoryImpl newInstance(DMMAuthSDK authSdk,
      DmmOpenAuthPreference preference, CoroutineScope appScope) {
    return new DmmAuthRepositoryImpl(authSdk, preference, appScope);
  }
}
