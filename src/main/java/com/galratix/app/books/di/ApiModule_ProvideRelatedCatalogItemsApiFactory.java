/*
 * Builds the RelatedCatalogItemsApi binding. Each get() reads a Context from contextProvider and
 * passes it to ApiModule.INSTANCE.provideRelatedCatalogItemsApi.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.data.remote.RelatedCatalogItemsApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideRelatedCatalogItemsApiFactory implements Factory<RelatedCatalogItemsApi> {
  /**
   * The Context is read lazily. It is requested only when get() runs, not when the factory is
   * constructed or obtained through create().
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideRelatedCatalogItemsApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RelatedCatalogItemsApi get() {
    return provideRelatedCatalogItemsApi(contextProvider.get());
  }

  public static ApiModule_ProvideRelatedCatalogItemsApiFactory create(
      Provider<Context> contextProvider) {
    return new ApiModule_ProvideRelatedCatalogItemsApiFactory(contextProvider);
  }

  public static RelatedCatalogItemsApi provideRelatedCatalogItemsApi(Context context) {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException, so
    // null is never injected. Singleton scope is recorded above but not enforced inside this
    // class.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideRelatedCatalogItemsApi(context));
  }
}
