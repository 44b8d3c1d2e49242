/*
 * Exposes KeyModule.provide of DefaultShelfViewModel_HiltModules as a Dagger factory of the key
 * string. It wraps the call in a check that throws if the result is null.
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
public final class DefaultShelfViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DefaultShelfViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DefaultShelfViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder idiom: the shared INSTANCE is created when this nested class is first initialised,
   * which the JVM performs once even when create is called concurrently.
   */
  private static final class InstanceHolder {
    private static final DefaultShelfViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DefaultShelfViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
