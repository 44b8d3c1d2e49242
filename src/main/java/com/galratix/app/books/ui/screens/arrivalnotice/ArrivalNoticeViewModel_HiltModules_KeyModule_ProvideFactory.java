/*
 * Supplies the ArrivalNoticeViewModel key string to the dependency graph. The factory holds no
 * state, so one shared instance serves every caller.
 */
package com.galratix.app.books.ui.screens.arrivalnotice;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ArrivalNoticeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // Returns the single holder instance, created when InstanceHolder is first loaded, so no locking
  // is needed.
  public static ArrivalNoticeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method ever returns null; here it always returns a fixed non-null
    // string.
    return Preconditions.checkNotNullFromProvides(ArrivalNoticeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ArrivalNoticeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ArrivalNoticeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
