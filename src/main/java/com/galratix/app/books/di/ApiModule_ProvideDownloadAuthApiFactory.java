/*
 * Links the Dagger component to ApiModule's DownloadAuthApi provider. The component creates this
 * factory once through create. Each get() resolves a Context and passes it to the static
 * provideDownloadAuthApi.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.domain.api.DownloadAuthApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies DownloadAuthApi. Each get() fetches a Context from the provider and calls ApiModule again;
 * this class keeps nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideDownloadAuthApiFactory implements Factory<DownloadAuthApi> {
  /**
   * Application-qualified Context source; it is asked only inside get().
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideDownloadAuthApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadAuthApi get() {
    return provideDownloadAuthApi(contextProvider.get());
  }

  /**
   * Equivalent to the constructor; it is the static entry point for the component.
   */
  public static ApiModule_ProvideDownloadAuthApiFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideDownloadAuthApiFactory(contextProvider);
  }

  /**
   * Static, so it can be called directly with a Context and without a factory instance.
   */
  public static DownloadAuthApi provideDownloadAuthApi(Context context) {
    // If the module method returns null, this throws NullPointerException instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideDownloadAuthApi(context));
  }
}
