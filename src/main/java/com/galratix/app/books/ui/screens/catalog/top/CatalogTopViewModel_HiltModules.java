/*
 * Registers CatalogTopViewModel with Hilt's view model lookup through two nested modules.
 * BindsModule puts the class into a string-keyed ViewModel map inside the view model component.
 * KeyModule adds the same string to a key set in the activity-retained component. The two string
 * literals must stay identical, because the key is what ties the map entry to this view model.
 */
package com.galratix.app.books.ui.screens.catalog.top;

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
    topLevelClass = CatalogTopViewModel.class
)
public final class CatalogTopViewModel_HiltModules {
  private CatalogTopViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.galratix.app.books.ui.screens.catalog.top.CatalogTopViewModel")
    public abstract ViewModel binds(CatalogTopViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the fully qualified class name to Hilt's key set. It must equal the StringKey
     * used in BindsModule.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.galratix.app.books.ui.screens.catalog.top.CatalogTopViewModel";
    }
  }
}
