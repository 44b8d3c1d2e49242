/*
 * Supplies the SeriesDownloadViewModel key string for Hilt's key set as a Factory. Both get and
 * the static provide return the value from KeyModule.provide after a null check.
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
public final class SeriesDownloadViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SeriesDownloadViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the one shared instance, since the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // null never enters the key set.
    return Preconditions.checkNotNullFromProvides(SeriesDownloadViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the instance is created on first use, and class initialization makes that
   * creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final SeriesDownloadViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SeriesDownloadViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
