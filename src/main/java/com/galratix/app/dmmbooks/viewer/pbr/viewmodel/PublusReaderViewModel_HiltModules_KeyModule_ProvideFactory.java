/*
 * Supplies the reader view model's registration key from KeyModule and rejects a null value
 * through checkNotNullFromProvides. The factory carries no state, so create() gives every caller
 * the same single instance.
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
public final class PublusReaderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PublusReaderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PublusReaderViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class that defers creating the shared instance until create() first touches it. The
   * JVM's class initialization then guarantees exactly one instance.
   */
  private static final class InstanceHolder {
    private static final PublusReaderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PublusReaderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
