/*
 * Registers SeriesShelfViewModel with Hilt's ViewModel lookup through two modules tied by one key
 * string. BindsModule, installed in ViewModelComponent, maps the fully qualified class name to the
 * ViewModel under HiltViewModelMap. KeyModule, installed in ActivityRetainedComponent, adds the
 * same name to the key set.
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
    topLevelClass = SeriesShelfViewModel.class
)
public final class SeriesShelfViewModel_HiltModules {
  private SeriesShelfViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key string, the one returned in KeyModule and the class's fully qualified name must all
     * stay identical. Moving or renaming the class means changing both strings.
     */
    @Binds
    @IntoMap
    @StringKey("com.galratix.app.dmmbooks.shelf.viewmodel.SeriesShelfViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SeriesShelfViewModel vm);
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
      return "com.galratix.app.dmmbooks.shelf.viewmodel.SeriesShelfViewModel";
    }
  }
}
