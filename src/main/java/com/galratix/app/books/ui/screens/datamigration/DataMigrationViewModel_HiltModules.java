/*
 * Registers DataMigrationViewModel with Hilt's view model lookup. BindsModule places the class in
 * a string-keyed ViewModel map within the view model component. KeyModule adds the same key string
 * to a key set in the activity-retained component. Both literals must stay identical, since the
 * key links the map entry to this view model.
 */
package com.galratix.app.books.ui.screens.datamigration;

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
    topLevelClass = DataMigrationViewModel.class
)
public final class DataMigrationViewModel_HiltModules {
  private DataMigrationViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.galratix.app.books.ui.screens.datamigration.DataMigrationViewModel")
    public abstract ViewModel binds(DataMigrationViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Supplies the fully qualified class name to Hilt's key set. It has to equal the StringKey
     * used in BindsModule.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.galratix.app.books.ui.screens.datamigration.DataMigrationViewModel";
    }
  }
}
