/*
 * Links the Dagger component to ApiModule's FreeItemsApi provider. The component creates this
 * factory once through create. Each get() resolves a Context and passes it to the static
 * provideFreeItemsApi.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.data.remote.FreeItemsApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies FreeItemsApi. Each get() fetches a Context from the provider and calls ApiModule again;
 * this class keeps nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideFreeItemsApiFactory implements Factory<FreeItemsApi> {
  /**
   * Application-qualified Context source; it is asked only inside get().
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideFreeItemsApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FreeItemsApi get() {
    return provideFreeItemsApi(contextProvider.get());
  }

  /**
   * Does only what the constructor does; it is the component's static entry point.
   */
  public static ApiModule_ProvideFreeItemsApiFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideFreeItemsApiFactory(contextProvider);
  }

  /**
   * Static, so it can be called with a Context in hand and without a factory instance.
   */
  public static FreeItemsApi provideFreeItemsApi(Context context) {
    // If the module method returns null, this throws NullPointerException instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideFreeItemsApi(context));
  }
}
