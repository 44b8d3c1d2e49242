/*
 * Supplies the main shelf view model's key string to Hilt's view-model key set. get() delegates to
 * the static provide(), which calls the KeyModule's provide method and throws if it returned null.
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
public final class MainShelfViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MainShelfViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MainShelfViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the single instance is built the first time create() reaches this class, and it
   * can be shared because the factory keeps no state.
   */
  private static final class InstanceHolder {
    private static final MainShelfViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainShelfViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
