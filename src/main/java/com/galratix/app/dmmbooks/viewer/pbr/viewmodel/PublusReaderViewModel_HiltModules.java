/*
 * Registers the reader view model with Hilt through two modules that must name the same fully
 * qualified class-name string. The view-model component maps that string to the injected instance.
 * The activity-retained component adds the string to the key set that marks the class as
 * Hilt-managed.
 */
package com.galratix.app.dmmbooks.viewer.pbr.viewmodel;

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
    topLevelClass = PublusReaderViewModel.class
)
public final class PublusReaderViewModel_HiltModules {
  private PublusReaderViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Places the injected view model into the ViewModel map under its class-name key. If the class
     * is renamed or moved, this key and the one in KeyModule must change together.
     */
    @Binds
    @IntoMap
    @StringKey("com.galratix.app.dmmbooks.viewer.pbr.viewmodel.PublusReaderViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PublusReaderViewModel vm);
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
      return "com.galratix.app.dmmbooks.viewer.pbr.viewmodel.PublusReaderViewModel";
    }
  }
}
