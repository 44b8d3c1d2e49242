/*
 * Registers SeriesDownloadViewModel with Hilt's ViewModel lookup through two modules that must
 * share one key string. BindsModule, installed in ViewModelComponent, puts the ViewModel into the
 * HiltViewModelMap keyed by its fully qualified class name. KeyModule, installed in
 * ActivityRetainedComponent, adds that same name to the key set.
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
    topLevelClass = SeriesDownloadViewModel.class
)
public final class SeriesDownloadViewModel_HiltModules {
  private SeriesDownloadViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must equal both the class's fully qualified name and the string in KeyModule. Moving
     * or renaming the class therefore requires updating both strings.
     */
    @Binds
    @IntoMap
    @StringKey("com.galratix.app.dmmbooks.shelf.viewmodel.SeriesDownloadViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SeriesDownloadViewModel vm);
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
      return "com.galratix.app.dmmbooks.shelf.viewmodel.SeriesDownloadViewModel";
    }
  }
}
