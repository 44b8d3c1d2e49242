/*
 * Factory for the key string from CatalogSeriesViewModel_HiltModules.KeyModule. get() delegates to
 * provide(), which reads KeyModule.provide() and rejects null.
 */
package com.galratix.app.books.ui.screens.catalog.series;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CatalogSeriesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns one shared instance. The JVM initializes the holder class on first access, so the
   * instance is created lazily and at most once.
   */
  public static CatalogSeriesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(CatalogSeriesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    static final CatalogSeriesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CatalogSeriesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
