/*
 * Makes DefaultShelfViewModel available through Hilt's ViewModel factory. BindsModule, installed
 * in the ViewModelComponent, enters the instance into a map under its fully qualified class name.
 * KeyModule, installed in the singleton component, contributes the same name to the key set. Hilt
 * creates the ViewModel when its name appears in both the set and the map.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = DefaultShelfViewModel.class
)
public final class DefaultShelfViewModel_HiltModules {
  private DefaultShelfViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(DefaultShelfViewModel vm);
  }

  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel";
    }
  }
}
