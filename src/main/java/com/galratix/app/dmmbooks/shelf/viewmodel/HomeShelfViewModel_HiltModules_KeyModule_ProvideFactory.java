/*
 * Supplies HomeShelfViewModel's key string to the injection graph through one shared factory
 * instance. The value from KeyModule.provide() passes a null check before it is returned.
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
public final class HomeShelfViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HomeShelfViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HomeShelfViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays building the single instance until create() first touches it. JVM
   * class initialization makes that one-time creation thread-safe without locking.
   */
  private static final class InstanceHolder {
    private static final HomeShelfViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeShelfViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
