/*
 * Registers MarkerViewModel with Hilt through two modules keyed by the same fully qualified
 * class-name string. The view-model component maps that key to the injected instance. The
 * activity-retained component adds the key to the set that marks the class as Hilt-managed.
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
    topLevelClass = MarkerViewModel.class
)
public final class MarkerViewModel_HiltModules {
  private MarkerViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Contributes the view model to the ViewModel map under its class-name key. This key and the
     * one returned by KeyModule must stay identical, or the class will not be matched to its
     * binding.
     */
    @Binds
    @IntoMap
    @StringKey("com.galratix.app.dmmbooks.viewer.pbr.viewmodel.MarkerViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MarkerViewModel vm);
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
      return "com.galratix.app.dmmbooks.viewer.pbr.viewmodel.MarkerViewModel";
    }
  }
}
