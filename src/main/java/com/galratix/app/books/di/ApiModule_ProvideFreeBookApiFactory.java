/*
 * Connects the Dagger component to ApiModule's FreeBookApi provider. The component builds this
 * factory once through create. Each get() resolves a Context and hands it to the static
 * provideFreeBookApi.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.domain.api.FreeBookApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies FreeBookApi. Each get() fetches a Context from the provider and calls ApiModule again;
 * this class keeps nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideFreeBookApiFactory implements Factory<FreeBookApi> {
  /**
   * The application-qualified Context source; it is queried only when get() is called.
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideFreeBookApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FreeBookApi get() {
    return provideFreeBookApi(contextProvider.get());
  }

  /**
   * Equivalent to the constructor; it gives the component a static entry point.
   */
  public static ApiModule_ProvideFreeBookApiFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideFreeBookApiFactory(contextProvider);
  }

  /**
   * Static, so it can be called with a Context already held and no factory instance.
   */
  public static FreeBookApi provideFreeBookApi(Context context) {
    // If the module method returns null, this throws NullPointerException instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideFreeBookApi(context));
  }
}
