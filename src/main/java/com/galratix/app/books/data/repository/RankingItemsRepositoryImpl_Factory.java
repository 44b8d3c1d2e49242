/*
 * Supplies RankingItemsRepositoryImpl instances to Dagger from a RankingItemsApi provider. The
 * provider is stored once, and each get() resolves it and passes the API to newInstance, building
 * a new repository each time.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.books.data.remote.RankingItemsApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RankingItemsRepositoryImpl_Factory implements Factory<RankingItemsRepositoryImpl> {
  private final Provider<RankingItemsApi> apiProvider;

  public RankingItemsRepositoryImpl_Factory(Provider<RankingItemsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RankingItemsRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static RankingItemsRepositoryImpl_Factory create(
      Provider<RankingItemsApi> apiProvider) {
    return new RankingItemsRepositoryImpl_Factory(apiProvider);
  }

  /**
   * Direct construction from an API the caller already holds, with no provider involved.
   */
  public static RankingItemsRepositoryImpl newInstance(RankingItemsApi api) {
    return new RankingItemsRepositoryImpl(api);
  }
}
