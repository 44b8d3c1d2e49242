/*
 * Supplies the SeriesCatalogItemsApi binding. get() reads the Context from contextProvider and
 * delegates to ApiModule.INSTANCE.provideSeriesCatalogItemsApi, which must not return null.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.data.remote.SeriesCatalogItemsApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideSeriesCatalogItemsApiFactory implements Factory<SeriesCatalogItemsApi> {
  /**
   * The Context Provider is kept so that constructing the factory, or creating it through
   * create(), never touches the Context itself.
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideSeriesCatalogItemsApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SeriesCatalogItemsApi get() {
    return provideSeriesCatalogItemsApi(contextProvider.get());
  }

  public static ApiModule_ProvideSeriesCatalogItemsApiFactory create(
      Provider<Context> contextProvider) {
    return new ApiModule_ProvideSeriesCatalogItemsApiFactory(contextProvider);
  }

  public static SeriesCatalogItemsApi provideSeriesCatalogItemsApi(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module yields null. Nothing is
    // cached, so each call reaches the module again.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideSeriesCatalogItemsApi(context));
  }
}
