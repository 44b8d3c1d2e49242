/*
 * Registers SearchShelfViewModel with Hilt through two modules that share one fully qualified
 * class-name string as the key.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel;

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
    topLevelClass = SearchShelfViewModel.class
)
public final class SearchShelfViewModel_HiltModules {
  private SearchShelfViewModel_HiltModules() {
  }

  /**
   * Installed in the ViewModelComponent: binds the injected SearchShelfViewModel as a ViewModel
   * into Hilt's view-model map under the class-name key.
   */
  @dagger.Module
  @InstallIn(
      ViewModelComponent.class
  )
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galratix.app.dmmbooks.shelf.viewmodel.SearchShelfViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SearchShelfViewModel vm);
  }

  /**
   * Installed in the ActivityRetainedComponent, adding the same key to Hilt's key set.
   */
  @dagger.Module
  @InstallIn(
      ActivityRetainedComponent.class
  )
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey in BindsModule exactly; if the two differ, the key set and the
      // map no longer agree.
      return "com.galratix.app.dmmbooks.shelf.viewmodel.SearchShelfViewModel";
    }
  }
}
