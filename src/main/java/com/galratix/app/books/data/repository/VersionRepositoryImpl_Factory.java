/*
 * Creates VersionRepositoryImpl objects backed by a VersionApi. The provider given to create is
 * stored, then queried on each get, and the API it returns is passed to newInstance, which calls
 * the repository constructor.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.dmmbooks.domain.api.VersionApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VersionRepositoryImpl_Factory implements Factory<VersionRepositoryImpl> {
  private final Provider<VersionApi> versionApiProvider;

  public VersionRepositoryImpl_Factory(Provider<VersionApi> versionApiProvider) {
    this.versionApiProvider = versionApiProvider;
  }

  @Override
  public VersionRepositoryImpl get() {
    // No repository is retained between calls, so each get returns a separately constructed
    // instance.
    return newInstance(versionApiProvider.get());
  }

  public static VersionRepositoryImpl_Factory create(Provider<VersionApi> versionApiProvider) {
    return new VersionRepositoryImpl_Factory(versionApiProvider);
  }

  public static VersionRepositoryImpl newInstance(VersionApi versionApi) {
    return new VersionRepositoryImpl(versionApi);
  }
}
