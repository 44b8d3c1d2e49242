/*
 * Dagger factory whose get() resolves the single BrowserViewerApi provider and constructs
 * BrowserViewerRepositoryImpl through newInstance(). The empty scope and qualifier metadata mean
 * the result is not cached and the default API binding is used.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.dmmbooks.domain.api.BrowserViewerApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BrowserViewerRepositoryImpl_Factory implements Factory<BrowserViewerRepositoryImpl> {
  private final Provider<BrowserViewerApi> browserViewerApiProvider;

  /**
   * Keeps the provider unresolved, so the API is obtained only when get() is called, not when the
   * component wires up this factory.
   */
  public BrowserViewerRepositoryImpl_Factory(
      Provider<BrowserViewerApi> browserViewerApiProvider) {
    this.browserViewerApiProvider = browserViewerApiProvider;
  }

  @Override
  public BrowserViewerRepositoryImpl get() {
    return newInstance(browserViewerApiProvider.get());
  }

  public static BrowserViewerRepositoryImpl_Factory create(
      Provider<BrowserViewerApi> browserViewerApiProvider) {
    return new BrowserViewerRepositoryImpl_Factory(browserViewerApiProvider);
  }

  public static BrowserViewerRepositoryImpl newInstance(BrowserViewerApi browserViewerApi) {
    return new BrowserViewerRepositoryImpl(browserViewerApi);
  }
}
