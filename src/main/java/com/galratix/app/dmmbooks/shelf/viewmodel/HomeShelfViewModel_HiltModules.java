/*
 * Registers HomeShelfViewModel with Hilt's view model lookup. BindsModule puts the instance into a
 * map in the view model component, keyed by the class's full name. KeyModule adds the same name to
 * a key set in the activity-retained component, where Hilt checks whether a class is one of its
 * view models.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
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
    topLevelClass = HomeShelfViewModel.class
)
public final class HomeShelfViewModel_HiltModules {
  private HomeShelfViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galratix.app.dmmbooks.shelf.viewmodel.HomeShelfViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(HomeShelfViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string must stay identical to the StringKey in BindsModule and to the class's full
      // name. If the class is moved or renamed and they drift apart, the lookup cannot find the
      // view model.
      return "com.galratix.app.dmmbooks.shelf.viewmodel.HomeShelfViewModel";
    }
  }
}
