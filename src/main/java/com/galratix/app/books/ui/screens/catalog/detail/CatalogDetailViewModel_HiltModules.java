/*
 * Registers CatalogDetailViewModel with Hilt in two matching halves. One is a ViewModel-scoped map
 * entry that binds the class under its fully qualified name, and the other is an app-wide set
 * entry holding the same name. Hilt treats names in the key set as injectable view models and
 * finds each one in the map by that name, so both string literals must stay identical.
 */
package com.galratix.app.books.ui.screens.catalog.detail;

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
    topLevelClass = CatalogDetailViewModel.class
)
public final class CatalogDetailViewModel_HiltModules {
  /**
   * Only a container for the two nested modules, and never instantiated.
   */
  private CatalogDetailViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galratix.app.books.ui.screens.catalog.detail.CatalogDetailViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(CatalogDetailViewModel vm);
  }

  @dagger.Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Installed in SingletonComponent so the key can be read app-wide, before any
     * ViewModelComponent is created.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.galratix.app.books.ui.screens.catalog.detail.CatalogDetailViewModel";
    }
  }
}
