/*
 * Makes CatalogListSearchViewModel known to Hilt's ViewModel lookup with two modules keyed by the
 * same class name. KeyModule, in the singleton component, contributes the name to the key set.
 * BindsModule, in the ViewModel component, contributes a map entry from that name to the concrete
 * ViewModel.
 */
package com.galratix.app.books.ui.screens.catalog.search.list;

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
    topLevelClass = CatalogListSearchViewModel.class
)
public final class CatalogListSearchViewModel_HiltModules {
  private CatalogListSearchViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string and the StringKey on BindsModule.binds must stay identical, or the key set and
      // the ViewModel map no longer line up for this class.
      return "com.galratix.app.books.ui.screens.catalog.search.list.CatalogListSearchViewModel";
    }

    private KeyModule() {
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.galratix.app.books.ui.screens.catalog.search.list.CatalogListSearchViewModel")
    public abstract ViewModel binds(CatalogListSearchViewModel vm);

    private BindsModule() {
    }
  }
}
