/*
 * Provides the ShelfHeaderViewModel key string for Hilt's key set as a stateless Factory. get and
 * provide both yield KeyModule's string after a null check.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ShelfHeaderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ShelfHeaderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the one shared instance, since the factory keeps no state between uses.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module method makes checkNotNullFromProvides throw a NullPointerException,
    // so null never reaches the key set.
    return Preconditions.checkNotNullFromProvides(ShelfHeaderViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class creates the instance lazily on first use of create, and class initialization
   * makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final ShelfHeaderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShelfHeaderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
