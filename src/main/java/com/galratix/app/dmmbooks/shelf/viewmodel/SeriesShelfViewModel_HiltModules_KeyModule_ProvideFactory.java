/*
 * Exposes the SeriesShelfViewModel key string for Hilt's key set as a stateless Factory. get
 * delegates to provide, which returns KeyModule's string after a null check.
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
public final class SeriesShelfViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SeriesShelfViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Hands out the single shared instance, because the factory has no per-use state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // rather than passing the null on.
    return Preconditions.checkNotNullFromProvides(SeriesShelfViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder defers creating the instance until create first runs, and class
   * initialization keeps that thread-safe.
   */
  private static final class InstanceHolder {
    private static final SeriesShelfViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SeriesShelfViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
