/*
 * Registers NoticeDialogViewModel with Hilt's view model lookup under its fully qualified class
 * name. BindsModule adds the view model to the string-keyed view model map in ViewModelComponent.
 * KeyModule adds the same string to the key set in ActivityRetainedComponent. The two strings must
 * match exactly, or the view model cannot be looked up.
 */
package com.galratix.app.dmmbooks.dialog.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = NoticeDialogViewModel.class
)
public final class NoticeDialogViewModel_HiltModules {
  /**
   * The private constructor keeps this holder class from being instantiated.
   */
  private NoticeDialogViewModel_HiltModules() {}

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.galratix.app.dmmbooks.dialog.viewmodel.NoticeDialogViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(NoticeDialogViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This must equal the StringKey used in BindsModule.
      return "com.galratix.app.dmmbooks.dialog.viewmodel.NoticeDialogViewModel";    }
  }
}
