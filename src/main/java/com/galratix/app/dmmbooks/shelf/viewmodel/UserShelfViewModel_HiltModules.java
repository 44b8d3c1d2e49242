/*
 * Makes UserShelfViewModel discoverable through Hilt's view model map. BindsModule, in the
 * ViewModelComponent, binds the instance as a ViewModel under its fully qualified class name.
 * KeyModule, in the ActivityRetainedComponent, contributes the same name to the key set.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel;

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
    topLevelClass = UserShelfViewModel.class
)
public final class UserShelfViewModel_HiltModules {
  private UserShelfViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.galratix.app.dmmbooks.shelf.viewmodel.UserShelfViewModel")
    public abstract ViewModel binds(UserShelfViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Kept identical to the StringKey on binds; a mismatch would leave the key set and map entry
      // out of step.
      return "com.galratix.app.dmmbooks.shelf.viewmodel.UserShelfViewModel";
    }
  }
}
