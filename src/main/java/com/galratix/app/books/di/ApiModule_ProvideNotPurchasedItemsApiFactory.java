/*
 * Connects the Dagger component to ApiModule's NotPurchasedItemsApi provider. The component builds
 * this factory once through create. Each get() then resolves a Context and passes it to the static
 * provideNotPurchasedItemsApi.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.data.remote.NotPurchasedItemsApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies NotPurchasedItemsApi. Each get() fetches a Context from the provider and calls ApiModule again;
 * this class keeps nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideNotPurchasedItemsApiFactory implements Factory<NotPurchasedItemsApi> {
  /**
   * Holds the application-qualified Context source; it is resolved only inside get().
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideNotPurchasedItemsApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotPurchasedItemsApi get() {
    return provideNotPurchasedItemsApi(contextProvider.get());
  }

  /**
   * Does only what the constructor does; it gives the component a static entry point.
   */
  public static ApiModule_ProvideNotPurchasedItemsApiFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideNotPurchasedItemsApiFactory(contextProvider);
  }

  /**
   * Static, so it can be called with a Context already in hand and no factory instance.
   */
  public static NotPurchasedItemsApi provideNotPurchasedItemsApi(Context context) {
    // If the module method returns null, this throws NullPointerException instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideNotPurchasedItemsApi(context));
  }
}
