/*
 * Supplies the BaseShelfViewModel key string as a Dagger factory. Both get and provide return
 * KeyModule.provide after a non-null check that throws on a null result.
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
public final class BaseShelfViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Every call returns the same instance, created lazily when InstanceHolder is first loaded, with
   * class initialisation providing thread safety.
   */
  public static BaseShelfViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BaseShelfViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BaseShelfViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BaseShelfViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
