/*
 * Registers CatalogFreeWordSearchViewModel with Hilt's ViewModel lookup through two modules that
 * share one key string. KeyModule, installed in the singleton component, adds the class name to
 * the key set. BindsModule, installed in the ViewModel component, maps the same name to the
 * concrete ViewModel, bound as a plain ViewModel.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword;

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
    topLevelClass = CatalogFreeWordSearchViewModel.class
)
public final class CatalogFreeWordSearchViewModel_HiltModules {
  private CatalogFreeWordSearchViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the StringKey on BindsModule.binds character for character, or the key set and
      // the map will disagree about this ViewModel.
      return "com.galratix.app.books.ui.screens.catalog.search.freeword.CatalogFreeWordSearchViewModel";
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
    @StringKey("com.galratix.app.books.ui.screens.catalog.search.freeword.CatalogFreeWordSearchViewModel")
    public abstract ViewModel binds(CatalogFreeWordSearchViewModel vm);

    private BindsModule() {
    }
  }
}
