/*
 * Provides the view model key string as a Factory. create returns one shared instance, held in a
 * nested holder class. Each get() goes through provide, which calls KeyModule.provide and throws
 * if that method returns null.
 */
package com.galratix.app.dmmbooks.dialog.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class NoticeDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NoticeDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NoticeDialogViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The JVM creates this instance once, the first time InstanceHolder is used, which happens on
     * the first create() call.
     */
    static final NoticeDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NoticeDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
