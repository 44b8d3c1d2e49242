/*
 * Supplies FreeItemsRepositoryImpl instances to Dagger. The FreeItemsApi provider is stored once,
 * and each get() resolves it and passes the API to newInstance, which constructs a new repository
 * per call.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.books.data.remote.FreeItemsApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FreeItemsRepositoryImpl_Factory implements Factory<FreeItemsRepositoryImpl> {
  private final Provider<FreeItemsApi> apiProvider;

  public FreeItemsRepositoryImpl_Factory(Provider<FreeItemsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FreeItemsRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static FreeItemsRepositoryImpl_Factory create(Provider<FreeItemsApi> apiProvider) {
    return new FreeItemsRepositoryImpl_Factory(apiProvider);
  }

  /**
   * Direct construction path for callers that already hold a FreeItemsApi and need no provider.
   */
  public static FreeItemsRepositoryImpl newInstance(FreeItemsApi api) {
    return new FreeItemsRepositoryImpl(api);
  }
}
