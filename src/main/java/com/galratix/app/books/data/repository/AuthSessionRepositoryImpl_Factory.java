/*
 * Dagger factory for AuthSessionRepositoryImpl, which needs a Context, a DMMAuthSDK and a
 * DmmOpenAuthPreference. Only the Context is qualified, as the application context; the other two
 * come from their default bindings. create() captures the three providers, and each get() resolves
 * them in constructor order before delegating to newInstance().
 */
package com.galratix.app.books.data.repository;

import android.content.Context;

import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AuthSessionRepositoryImpl_Factory implements Factory<AuthSessionRepositoryImpl> {
  /**
   * Must supply the application-wide Context to match the ApplicationContext qualifier, so the
   * repository is not handed an Activity Context.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DMMAuthSDK> dmmAuthSDKProvider;

  private final Provider<DmmOpenAuthPreference> preferenceProvider;

  public AuthSessionRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<DMMAuthSDK> dmmAuthSDKProvider,
      Provider<DmmOpenAuthPreference> preferenceProvider) {
    this.contextProvider = contextProvider;
    this.dmmAuthSDKProvider = dmmAuthSDKProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public AuthSessionRepositoryImpl get() {
    return newInstance(contextProvider.get(), dmmAuthSDKProvider.get(), preferenceProvider.get());
  }

  public static AuthSessionRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<DMMAuthSDK> dmmAuthSDKProvider,
      Provider<DmmOpenAuthPreference> preferenceProvider) {
    return new AuthSessionRepositoryImpl_Factory(contextProvider, dmmAuthSDKProvider, preferenceProvider);
  }

  /**
   * Calls the constructor directly, for code that already has all three objects and needs no
   * providers.
   */
  public static AuthSessionRepositoryImpl newInstance(Context context, DMMAuthSDK dmmAuthSDK,
      DmmOpenAuthPreference preference) {
    return new AuthSessionRepositoryImpl(context, dmmAuthSDK, preference);
  }
}
