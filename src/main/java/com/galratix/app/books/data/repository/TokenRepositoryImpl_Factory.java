/*
 * Produces TokenRepositoryImpl objects from a Context and a DMMAuthSDK. create stores both
 * providers. Each get resolves the Context first and then the SDK, and hands them to newInstance,
 * which runs the constructor. The factory itself caches nothing, so a new repository results from
 * every get.
 */
package com.galratix.app.books.data.repository;

import android.content.Context;

import com.galratix.android.lib.auth.DMMAuthSDK;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * As with the shelf-state factory, the qualifier metadata marks the Context dependency with Hilt's
 * ApplicationContext qualifier.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TokenRepositoryImpl_Factory implements Factory<TokenRepositoryImpl> {
  private final Provider<Context> contextProvider;

  // Whether one SDK object is shared across repositories depends entirely on this provider, since
  // it is queried again on every get.
  private final Provider<DMMAuthSDK> dmmAuthSDKProvider;

  public TokenRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<DMMAuthSDK> dmmAuthSDKProvider) {
    this.contextProvider = contextProvider;
    this.dmmAuthSDKProvider = dmmAuthSDKProvider;
  }

  @Override
  public TokenRepositoryImpl get() {
    return newInstance(contextProvider.get(), dmmAuthSDKProvider.get());
  }

  public static TokenRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<DMMAuthSDK> dmmAuthSDKProvider) {
    return new TokenRepositoryImpl_Factory(contextProvider, dmmAuthSDKProvider);
  }

  // A direct path for callers that already hold an application Context and the SDK; get uses it
  // after resolving the providers.
  public static TokenRepositoryImpl newInstance(Context context, DMMAuthSDK dmmAuthSDK) {
    return new TokenRepositoryImpl(context, dmmAuthSDK);
  }
}
