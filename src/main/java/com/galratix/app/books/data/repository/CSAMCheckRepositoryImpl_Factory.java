/*
 * Dagger factory that builds CSAMCheckRepositoryImpl from an unqualified CSAMCheckApi and
 * DmmOpenAuthPreference. create() holds both providers. Each get() resolves them and hands them to
 * newInstance(), which invokes the constructor.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.dmmbooks.domain.api.CSAMCheckApi;
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CSAMCheckRepositoryImpl_Factory implements Factory<CSAMCheckRepositoryImpl> {
  private final Provider<CSAMCheckApi> csamCheckApiProvider;

  private final Provider<DmmOpenAuthPreference> authPreferenceProvider;

  public CSAMCheckRepositoryImpl_Factory(Provider<CSAMCheckApi> csamCheckApiProvider,
      Provider<DmmOpenAuthPreference> authPreferenceProvider) {
    this.csamCheckApiProvider = csamCheckApiProvider;
    this.authPreferenceProvider = authPreferenceProvider;
  }

  /**
   * With no scope declared, repeated calls create separate repositories rather than reusing one.
   */
  @Override
  public CSAMCheckRepositoryImpl get() {
    return newInstance(csamCheckApiProvider.get(), authPreferenceProvider.get());
  }

  public static CSAMCheckRepositoryImpl_Factory create(Provider<CSAMCheckApi> csamCheckApiProvider,
      Provider<DmmOpenAuthPreference> authPreferenceProvider) {
    return new CSAMCheckRepositoryImpl_Factory(csamCheckApiProvider, authPreferenceProvider);
  }

  /**
   * Lets callers that already hold both dependencies construct the repository without going
   * through providers.
   */
  public static CSAMCheckRepositoryImpl newInstance(CSAMCheckApi csamCheckApi,
      DmmOpenAuthPreference authPreference) {
    return new CSAMCheckRepositoryImpl(csamCheckApi, authPreference);
  }
}
