/*
 * Registers CatalogSeriesViewModel with Hilt's ViewModel lookup in two halves. KeyModule adds the
 * class name to the application-wide key set, and BindsModule maps that same name to the ViewModel
 * inside the ViewModel component. The two strings must stay identical for the pair to match.
 */
package com.galratix.app.books.ui.screens.catalog.series;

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
    topLevelClass = CatalogSeriesViewModel.class
)
public final class CatalogSeriesViewModel_HiltModules {
  private CatalogSeriesViewModel_HiltModules() {
  }

  /**
   * Installed in SingletonComponent, so the key is added once for the whole application.
   */
  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.galratix.app.books.ui.screens.catalog.series.CatalogSeriesViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps a CatalogSeriesViewModel to ViewModel under its class-name key; the instance itself
     * comes from the ViewModel's own binding.
     */
    @Binds
    @IntoMap
    @StringKey("com.galratix.app.books.ui.screens.catalog.series.CatalogSeriesViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(CatalogSeriesViewModel vm);
  }
}
