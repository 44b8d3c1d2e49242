/*
 * Supplies a SearchCatalogItemsApi. get() takes the application Context from contextProvider and
 * passes it to ApiModule.INSTANCE.provideSearchCatalogItemsApi, rejecting a null result.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.data.remote.SearchCatalogItemsApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideSearchCatalogItemsApiFactory implements Factory<SearchCatalogItemsApi> {
  /**
   * The Provider is stored rather than its value, so the Context is looked up anew on each get()
   * call.
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideSearchCatalogItemsApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchCatalogItemsApi get() {
    return provideSearchCatalogItemsApi(contextProvider.get());
  }

  public static ApiModule_ProvideSearchCatalogItemsApiFactory create(
      Provider<Context> contextProvider) {
    return new ApiModule_ProvideSearchCatalogItemsApiFactory(contextProvider);
  }

  public static SearchCatalogItemsApi provideSearchCatalogItemsApi(Context context) {
    // A null from the module method raises a NullPointerException here. No instance is cached, so
    // repeated calls each run the module method.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideSearchCatalogItemsApi(context));
  }
}
