/*
 * Wraps KeyModule.provide() as a Dagger Factory<String> so the component can add the catalog
 * detail view model's class name to Hilt's key set. get() defers to the static provide(), and
 * create() returns one shared instance that is built lazily.
 */
package com.galratix.app.books.ui.screens.catalog.detail;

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
public final class CatalogDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CatalogDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if the module method returns null. Here it returns a string
    // literal, so the check never fires as the code stands.
    return Preconditions.checkNotNullFromProvides(CatalogDetailViewModel_HiltModules.KeyModule.provide());
  }

  // The JVM builds INSTANCE under the class-initialization lock the first time create() reads it,
  // and reuses it afterwards.
  private static final class InstanceHolder {
    private static final CatalogDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CatalogDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
