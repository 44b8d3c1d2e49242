/*
 * Connects the Dagger component to ApiModule's CatalogItemDetailApi provider. The component builds
 * this factory once through create. Each get() then resolves a Context and passes it to the static
 * provideCatalogItemDetailApi.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.data.remote.CatalogItemDetailApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies CatalogItemDetailApi. Each get() fetches a Context from the provider and calls ApiModule again;
 * this class keeps nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideCatalogItemDetailApiFactory implements Factory<CatalogItemDetailApi> {
  /**
   * Holds the application-qualified Context source; nothing is resolved until get() runs.
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideCatalogItemDetailApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CatalogItemDetailApi get() {
    return provideCatalogItemDetailApi(contextProvider.get());
  }

  /**
   * Does only what the constructor does; it gives the component a static entry point.
   */
  public static ApiModule_ProvideCatalogItemDetailApiFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideCatalogItemDetailApiFactory(contextProvider);
  }

  /**
   * Static, so it can be called with a Context in hand and no factory instance.
   */
  public static CatalogItemDetailApi provideCatalogItemDetailApi(Context context) {
    // If the module method returns null, this throws NullPointerException instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideCatalogItemDetailApi(context));
  }
}
