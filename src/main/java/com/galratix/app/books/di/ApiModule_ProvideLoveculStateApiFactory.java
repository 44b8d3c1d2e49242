/*
 * Connects the Dagger component to ApiModule's LoveculStateApi provider. The component builds this
 * factory once through create. Each get() then resolves a Context and passes it to the static
 * provideLoveculStateApi.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.data.remote.LoveculStateApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies LoveculStateApi. Each get() fetches a Context from the provider and calls ApiModule again;
 * this class keeps nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideLoveculStateApiFactory implements Factory<LoveculStateApi> {
  /**
   * Source of the application-qualified Context; nothing is resolved until get() runs.
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideLoveculStateApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LoveculStateApi get() {
    return provideLoveculStateApi(contextProvider.get());
  }

  /**
   * Equivalent to the constructor; it provides the component's static entry point.
   */
  public static ApiModule_ProvideLoveculStateApiFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideLoveculStateApiFactory(contextProvider);
  }

  /**
   * Static, so it can be called with an existing Context and no factory instance.
   */
  public static LoveculStateApi provideLoveculStateApi(Context context) {
    // If the module method returns null, this throws NullPointerException instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideLoveculStateApi(context));
  }
}
