/*
 * Registers LibraryViewModel with Hilt's ViewModel support through two modules keyed by the same
 * class-name string. BindsModule, in the ViewModelComponent, puts the instance into the map of
 * ViewModels. KeyModule, in the singleton component, adds the key to a set that marks which
 * ViewModel classes Hilt can create. Both strings must match or the lookup fails.
 */
package com.galratix.app.dmmbooks.shelf.library;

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
    topLevelClass = LibraryViewModel.class
)
public final class LibraryViewModel_HiltModules {
  private LibraryViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galratix.app.dmmbooks.shelf.library.LibraryViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(LibraryViewModel vm);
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
      return "com.galratix.app.dmmbooks.shelf.library.LibraryViewModel";
    }
  }
}
