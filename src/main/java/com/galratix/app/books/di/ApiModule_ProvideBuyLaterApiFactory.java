/*
 * Links the Dagger component to ApiModule's AddBuyLaterApi provider, reached through
 * provideBuyLaterApi. The component creates this factory once through create. Each get() resolves
 * a Context and passes it on.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.data.remote.AddBuyLaterApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies AddBuyLaterApi. Each get() fetches a Context from the provider and calls ApiModule again;
 * this class keeps nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideBuyLaterApiFactory implements Factory<AddBuyLaterApi> {
  /**
   * Application-qualified Context source; it is resolved only when get() runs.
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideBuyLaterApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AddBuyLaterApi get() {
    return provideBuyLaterApi(contextProvider.get());
  }

  /**
   * Equivalent to the constructor; it is the component's static entry point.
   */
  public static ApiModule_ProvideBuyLaterApiFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideBuyLaterApiFactory(contextProvider);
  }

  /**
   * Static, so it can be called with a Context directly and no factory instance.
   */
  public static AddBuyLaterApi provideBuyLaterApi(Context context) {
    // If the module method returns null, this throws NullPointerException instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideBuyLaterApi(context));
  }
}
