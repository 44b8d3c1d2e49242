/*
 * Supplies the marker view model's registration key from KeyModule and rejects a null value
 * through checkNotNullFromProvides. Since the factory has no state, create() always returns the
 * one shared instance.
 */
package com.galratix.app.dmmbooks.viewer.pbr.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MarkerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MarkerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MarkerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Class initialization of this holder creates the shared instance exactly once, on the first
   * call to create().
   */
  private static final class InstanceHolder {
    private static final MarkerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MarkerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
