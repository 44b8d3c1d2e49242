/*
 * Registers ArrivalNoticeViewModel with Hilt's view model support through two modules.
 * BindsModule, in the view model component, puts the view model into a string-keyed map of
 * ViewModel. KeyModule, in the activity-retained component, adds the same string to the key set.
 * The string must be identical in both places for the view model to be found.
 */
package com.galratix.app.books.ui.screens.arrivalnotice;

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

@SuppressWarnings({
    "unchecked",
    "cast",
    "deprecation"
})
@OriginatingElement(
    topLevelClass = ArrivalNoticeViewModel.class
)
public final class ArrivalNoticeViewModel_HiltModules {
  private ArrivalNoticeViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the view model's fully qualified class name, matched against the string
     * KeyModule contributes.
     */
    @Binds
    @IntoMap
    @StringKey("com.galratix.app.books.ui.screens.arrivalnotice.ArrivalNoticeViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ArrivalNoticeViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes one entry to the key set, which lists the view models that can be created
     * through the map above.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.galratix.app.books.ui.screens.arrivalnotice.ArrivalNoticeViewModel";
    }
  }
}
