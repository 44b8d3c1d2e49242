/*
 * Supplies KeyModule's key string to Dagger, failing through checkNotNullFromProvides if it were
 * null. The factory is stateless, so every create() call returns a single instance held in a
 * nested class.
 */
package com.galratix.app.books.ui.screens.catalog.search.list;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CatalogListSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CatalogListSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // INSTANCE is built when InstanceHolder is first initialized, which happens on the first
    // create call. The JVM runs that initialization only once.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CatalogListSearchViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    static final CatalogListSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CatalogListSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
