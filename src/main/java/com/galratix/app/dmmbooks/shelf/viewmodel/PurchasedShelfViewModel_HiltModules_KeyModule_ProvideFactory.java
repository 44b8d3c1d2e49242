/*
 * Supplies PurchasedShelfViewModel's class-name key to Hilt's view-model key set. get() delegates
 * to the static provide(), which takes the string from the KeyModule and throws if it is null.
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
public final class PurchasedShelfViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PurchasedShelfViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PurchasedShelfViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: JVM class initialization builds the one instance on the first create() call. All
   * callers share it because the factory holds no fields.
   */
  private static final class InstanceHolder {
    private static final PurchasedShelfViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PurchasedShelfViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
