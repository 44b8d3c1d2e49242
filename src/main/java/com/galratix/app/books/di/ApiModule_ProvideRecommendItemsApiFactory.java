/*
 * Supplies a RecommendItemsApi to the Dagger graph. Each get() pulls the Context from
 * contextProvider and hands it to ApiModule.INSTANCE.provideRecommendItemsApi, and the result is
 * checked for null before it is returned.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.data.remote.RecommendItemsApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope and the ApplicationContext qualifier are only recorded here. get() calls the
 * module method again on every call, so any reuse of one instance must come from whatever wraps
 * this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideRecommendItemsApiFactory implements Factory<RecommendItemsApi> {
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideRecommendItemsApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RecommendItemsApi get() {
    return provideRecommendItemsApi(contextProvider.get());
  }

  public static ApiModule_ProvideRecommendItemsApiFactory create(
      Provider<Context> contextProvider) {
    return new ApiModule_ProvideRecommendItemsApiFactory(contextProvider);
  }

  public static RecommendItemsApi provideRecommendItemsApi(Context context) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideRecommendItemsApi(context));
  }
}
