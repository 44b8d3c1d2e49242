/*
 * Connects the Dagger component to ApiModule's AuthorSeriesItemsApi provider. The component builds
 * this factory once through create. Each get() then resolves a Context and hands it to the static
 * provideAuthorSeriesItemsApi.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.data.remote.AuthorSeriesItemsApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies AuthorSeriesItemsApi. Each get() fetches a Context from the provider and calls ApiModule again;
 * this class keeps nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideAuthorSeriesItemsApiFactory implements Factory<AuthorSeriesItemsApi> {
  /**
   * Holds the Context qualified as the application context; the Provider is only asked at get()
   * time.
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideAuthorSeriesItemsApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthorSeriesItemsApi get() {
    return provideAuthorSeriesItemsApi(contextProvider.get());
  }

  /**
   * Same as calling the constructor; it gives the component a static entry point.
   */
  public static ApiModule_ProvideAuthorSeriesItemsApiFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideAuthorSeriesItemsApiFactory(contextProvider);
  }

  /**
   * Static, so it can be called with a Context in hand and without a factory instance.
   */
  public static AuthorSeriesItemsApi provideAuthorSeriesItemsApi(Context context) {
    // If the module method returns null, this throws NullPointerException instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideAuthorSeriesItemsApi(context));
  }
}
