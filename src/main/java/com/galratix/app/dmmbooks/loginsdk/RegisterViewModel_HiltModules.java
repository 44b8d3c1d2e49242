package com.galratix.app.dmmbooks.loginsdk;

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

/**
 * A collection of <b>@Module</b> code-gen classes for this ViewModel, consisting of:
 * <ul>
 *   <li>Multibinds a Set binding note that we've built a ViewModel for this key.
 *   <li>Bind it to our specific ViewModel class.
 *   <li>Provide it into a map for our top-level module to pick up.
 * </ul>
 */
@OriginatingElement(
    topLevelClass = RegisterViewModel.class
)
public final class RegisterViewModel_HiltModules {
  /**
   * Installed in ViewModelComponent, so the map entry is resolved inside each view model's own
   * component.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal both the string returned by KeyModule.provide() and the class's full
     * name. If they differ, the view model is not found under its key.
     */
    @Binds
    @IntoMap
    @StringKey("com.galratix.app.dmmbooks.loginsdk.RegisterViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(RegisterViewModel vm);
  }

  /**
   * Installed in SingletonComponent, so the key set is known app-wide before any
   * ViewModelComponent exists.
   */
  @dagger.Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.galratix.app.dmmbooks.loginsdk.RegisterViewModel";
    }
  }

  private RegisterViewModel_HiltModules() {
  }
}
