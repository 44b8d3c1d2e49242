/*
 * Connects the Dagger component to ApiModule's CSAMCountryApi provider. The component builds this
 * factory once through create. Each get() resolves a Context and hands it to the static
 * provideCSAMCountryApi.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.domain.api.CSAMCountryApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies CSAMCountryApi. Each get() fetches a Context from the provider and calls ApiModule again;
 * this class keeps nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideCSAMCountryApiFactory implements Factory<CSAMCountryApi> {
  /**
   * Source of the application-qualified Context; it is asked only when get() is called.
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideCSAMCountryApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CSAMCountryApi get() {
    return provideCSAMCountryApi(contextProvider.get());
  }

  /**
   * Equivalent to the constructor; it is the component's static entry point.
   */
  public static ApiModule_ProvideCSAMCountryApiFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideCSAMCountryApiFactory(contextProvider);
  }

  /**
   * Static, so it can be called with an existing Context and without a factory instance.
   */
  public static CSAMCountryApi provideCSAMCountryApi(Context context) {
    // If the module method returns null, this throws NullPointerException instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideCSAMCountryApi(context));
  }
}
