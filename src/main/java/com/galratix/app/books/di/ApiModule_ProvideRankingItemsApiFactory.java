/*
 * Links the Dagger component to ApiModule's RankingItemsApi provider. The component creates this
 * factory once through create. Each get() then resolves a Context and passes it to the static
 * provideRankingItemsApi.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.data.remote.RankingItemsApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies RankingItemsApi. Each get() fetches a Context from the provider and calls ApiModule again;
 * this class keeps nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideRankingItemsApiFactory implements Factory<RankingItemsApi> {
  /**
   * Application-qualified Context source; nothing is asked of it until get() is called.
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideRankingItemsApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RankingItemsApi get() {
    return provideRankingItemsApi(contextProvider.get());
  }

  /**
   * Same as the constructor; it serves as the component's static entry point.
   */
  public static ApiModule_ProvideRankingItemsApiFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideRankingItemsApiFactory(contextProvider);
  }

  /**
   * Static, so it can be called with a Context in hand and no factory instance.
   */
  public static RankingItemsApi provideRankingItemsApi(Context context) {
    // If the module method returns null, this throws NullPointerException instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideRankingItemsApi(context));
  }
}
