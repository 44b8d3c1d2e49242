/*
 * Dagger factory that exposes KeyModule.provide as a Factory of String. One shared instance is
 * handed out by create through a lazily initialised holder class. Every get returns the view model
 * key string after a null check on the module's result.
 */
package com.galratix.app.books.ui.screens.catalog.top;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CatalogTopViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CatalogTopViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is loaded only on first access, so the JVM's class initialisation creates
    // the single instance lazily and thread-safely.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null, because Dagger bindings
    // may not be null unless they are marked nullable.
    return Preconditions.checkNotNullFromProvides(CatalogTopViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CatalogTopViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CatalogTopViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
