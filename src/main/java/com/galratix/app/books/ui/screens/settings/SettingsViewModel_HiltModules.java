/*
 * Registers SettingsViewModel with Hilt's ViewModel lookup in two parts. BindsModule, installed in
 * the ViewModel component, maps the ViewModel under its class name. KeyModule, installed in the
 * singleton component, adds the same name to the key set. The two string literals must stay
 * identical, including after a package or class rename.
 */
package com.galratix.app.books.ui.screens.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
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
    topLevelClass = SettingsViewModel.class
)
public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds rather than provides, so the map entry is the injected SettingsViewModel itself,
     * upcast to ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.galratix.app.books.ui.screens.settings.SettingsViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @dagger.Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes only the key string to the set, not a ViewModel, so it can live in the singleton
     * component.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.galratix.app.books.ui.screens.settings.SettingsViewModel";
    }
  }
}
