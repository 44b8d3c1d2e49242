/*
 * Connects the Dagger component to ApiModule's CSAMCheckApi provider. The component builds this
 * factory once through create. Each get() resolves a Context and hands it to the static
 * provideCSAMCheckApi.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.domain.api.CSAMCheckApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies CSAMCheckApi. Each get() fetches a Context from the provider and calls ApiModule again;
 * this class keeps nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideCSAMCheckApiFactory implements Factory<CSAMCheckApi> {
  /**
   * The application-qualified Context source; it is queried only inside get().
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideCSAMCheckApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CSAMCheckApi get() {
    return provideCSAMCheckApi(contextProvider.get());
  }

  /**
   * Same as the constructor; it is a static entry point for the component.
   */
  public static ApiModule_ProvideCSAMCheckApiFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideCSAMCheckApiFactory(contextProvider);
  }

  /**
   * Static, so it can be called with a Context already held and no factory instance.
   */
  public static CSAMCheckApi provideCSAMCheckApi(Context context) {
    // If the module method returns null, this throws NullPointerException instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideCSAMCheckApi(context));
  }
}
