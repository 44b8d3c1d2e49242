/*
 * Hilt modules that make NextVolumeViewModel available to Hilt's view model factory. BindsModule,
 * installed in the ViewModelComponent, puts the view model into a map keyed by its class name.
 * KeyModule, installed in the ActivityRetainedComponent, adds that same name to the set of known
 * keys. The two strings are the same fully qualified class name and have to stay identical for the
 * key set and the map to agree.
 */
package com.galratix.app.dmmbooks.viewer.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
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
    topLevelClass = NextVolumeViewModel.class
)
public final class NextVolumeViewModel_HiltModules {
  private NextVolumeViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as a ViewModel into the map under its class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(NextVolumeViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel";
    }
  }
}
