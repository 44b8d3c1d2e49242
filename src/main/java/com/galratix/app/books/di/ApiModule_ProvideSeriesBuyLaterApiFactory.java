/*
 * Provides AddSeriesBuyLaterApi instances. Each get() obtains the Context from contextProvider and
 * delegates to ApiModule.INSTANCE.provideSeriesBuyLaterApi, then null-checks the result.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.data.remote.AddSeriesBuyLaterApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideSeriesBuyLaterApiFactory implements Factory<AddSeriesBuyLaterApi> {
  /**
   * This field holds the only state the factory keeps, and it is never read until get() is called.
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideSeriesBuyLaterApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AddSeriesBuyLaterApi get() {
    return provideSeriesBuyLaterApi(contextProvider.get());
  }

  public static ApiModule_ProvideSeriesBuyLaterApiFactory create(
      Provider<Context> contextProvider) {
    return new ApiModule_ProvideSeriesBuyLaterApiFactory(contextProvider);
  }

  public static AddSeriesBuyLaterApi provideSeriesBuyLaterApi(Context context) {
    // Callers outside get() can invoke this method directly with any Context. A null return from
    // the module becomes a NullPointerException rather than an injected null.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideSeriesBuyLaterApi(context));
  }
}
