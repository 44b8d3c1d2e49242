/*
 * Registers LicenseViewModel with Hilt's ViewModel lookup through two modules keyed by the same
 * string, the class's fully qualified name. KeyModule adds that name to the key set in the
 * activity-retained component. BindsModule maps the same name to the ViewModel in the ViewModel
 * component. If the two strings differ, Hilt's factory cannot pair the key with its binding.
 */
package com.galratix.app.books.ui.screens.license;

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
    topLevelClass = LicenseViewModel.class
)
public final class LicenseViewModel_HiltModules {
  private LicenseViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  @SuppressWarnings("deprecation")
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the @StringKey on BindsModule.binds below.
      return "com.galratix.app.books.ui.screens.license.LicenseViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.galratix.app.books.ui.screens.license.LicenseViewModel")
    public abstract ViewModel binds(LicenseViewModel vm);
  }
}
