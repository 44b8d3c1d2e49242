/*
 * Factory that supplies KeyModule's key string and rejects a null result through
 * checkNotNullFromProvides. It holds no state, so create() always returns the one shared instance
 * kept in a nested holder class.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword;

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
public final class CatalogFreeWordSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CatalogFreeWordSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is first initialized when create is first called, and class initialization
    // ensures INSTANCE is built only once, without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CatalogFreeWordSearchViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    static final CatalogFreeWordSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CatalogFreeWordSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
