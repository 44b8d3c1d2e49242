/*
 * Dagger factory with a single CSAMCountryApi dependency. create() keeps its provider, and every
 * get() resolves it and builds a new CSAMCountryRepositoryImpl through newInstance().
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.dmmbooks.domain.api.CSAMCountryApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CSAMCountryRepositoryImpl_Factory implements Factory<CSAMCountryRepositoryImpl> {
  private final Provider<CSAMCountryApi> csamApiProvider;

  /**
   * The provider is only stored here; the API is first requested when get() runs.
   */
  public CSAMCountryRepositoryImpl_Factory(Provider<CSAMCountryApi> csamApiProvider) {
    this.csamApiProvider = csamApiProvider;
  }

  @Override
  public CSAMCountryRepositoryImpl get() {
    return newInstance(csamApiProvider.get());
  }

  public static CSAMCountryRepositoryImpl_Factory create(
      Provider<CSAMCountryApi> csamApiProvider) {
    return new CSAMCountryRepositoryImpl_Factory(csamApiProvider);
  }

  public static CSAMCountryRepositoryImpl newInstance(CSAMCountryApi csamApi) {
    return new CSAMCountryRepositoryImpl(csamApi);
  }
}
