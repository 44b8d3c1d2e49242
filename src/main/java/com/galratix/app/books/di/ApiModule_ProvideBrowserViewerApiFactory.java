/*
 * Connects the Dagger component to ApiModule's BrowserViewerApi provider. The component builds
 * this factory once through create. Each get() then resolves a Context and passes it to the static
 * provideBrowserViewerApi.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.domain.api.BrowserViewerApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies BrowserViewerApi. Each get() fetches a Context from the provider and calls ApiModule again;
 * this class keeps nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideBrowserViewerApiFactory implements Factory<BrowserViewerApi> {
  /**
   * Provider of the application-qualified Context; it is asked only inside get().
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideBrowserViewerApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BrowserViewerApi get() {
    return provideBrowserViewerApi(contextProvider.get());
  }

  /**
   * Does what the constructor does; it gives the component a static entry point.
   */
  public static ApiModule_ProvideBrowserViewerApiFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideBrowserViewerApiFactory(contextProvider);
  }

  /**
   * Static, so it can be called with a Context in hand and without a factory instance.
   */
  public static BrowserViewerApi provideBrowserViewerApi(Context context) {
    // If the module method returns null, this throws NullPointerException instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideBrowserViewerApi(context));
  }
}
