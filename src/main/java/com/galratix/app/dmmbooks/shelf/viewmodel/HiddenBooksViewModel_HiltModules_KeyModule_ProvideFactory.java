/*
 * Wraps KeyModule.provide of HiddenBooksViewModel_HiltModules as a Dagger Factory of String. It
 * applies a non-null check that throws if the module returns null.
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
public final class HiddenBooksViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns one shared factory, built lazily by the holder class on first use, with thread safety
   * from class initialisation.
   */
  public static HiddenBooksViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HiddenBooksViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final HiddenBooksViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HiddenBooksViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
