/*
 * Links the Dagger component to ApiModule's MarkerApi provider. The component creates this factory
 * once through create. Each get() resolves a Context and hands it to the static provideMarkerApi.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.domain.api.MarkerApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies MarkerApi. Each get() fetches a Context from the provider and calls ApiModule again;
 * this class keeps nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideMarkerApiFactory implements Factory<MarkerApi> {
  /**
   * The application-qualified Context source; it is asked only when get() is called.
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideMarkerApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MarkerApi get() {
    return provideMarkerApi(contextProvider.get());
  }

  /**
   * Same as the constructor; it is the static entry point for the component.
   */
  public static ApiModule_ProvideMarkerApiFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideMarkerApiFactory(contextProvider);
  }

  /**
   * Static, so it can be called directly with a Context and without a factory instance.
   */
  public static MarkerApi provideMarkerApi(Context context) {
    // If the module method returns null, this throws NullPointerException instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideMarkerApi(context));
  }
}
