/*
 * Supplies LoveculStateRepositoryImpl instances to Dagger from a LoveculStateApi provider. Each
 * get() resolves the API and passes it to newInstance, so each call returns a separate repository.
 * Any sharing of one repository has to come from the code that calls get(), not from this factory.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.books.data.remote.LoveculStateApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoveculStateRepositoryImpl_Factory implements Factory<LoveculStateRepositoryImpl> {
  private final Provider<LoveculStateApi> loveculStateApiProvider;

  public LoveculStateRepositoryImpl_Factory(
      Provider<LoveculStateApi> loveculStateApiProvider) {
    this.loveculStateApiProvider = loveculStateApiProvider;
  }

  @Override
  public LoveculStateRepositoryImpl get() {
    return newInstance(loveculStateApiProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same provider.
   */
  public static LoveculStateRepositoryImpl_Factory create(
      Provider<LoveculStateApi> loveculStateApiProvider) {
    return new LoveculStateRepositoryImpl_Factory(loveculStateApiProvider);
  }

  public static LoveculStateRepositoryImpl newInstance(LoveculStateApi loveculStateApi) {
    return new LoveculStateRepositoryImpl(loveculStateApi);
  }
}
