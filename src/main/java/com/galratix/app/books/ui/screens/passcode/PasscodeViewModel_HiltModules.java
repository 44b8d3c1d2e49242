/*
 * Registers PasscodeViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule, installed in the ViewModel component, adds the view model to the Hilt view-model
 * map under a string key, and KeyModule, installed in the activity-retained component, adds that
 * string to the key set. Both strings equal the class's fully qualified name and must change
 * together.
 */
package com.galratix.app.books.ui.screens.passcode;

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
    topLevelClass = PasscodeViewModel.class
)
public final class PasscodeViewModel_HiltModules {
  private PasscodeViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger supplies the injected PasscodeViewModel as this ViewModel map entry; the abstract
     * method needs no body.
     */
    @Binds
    @IntoMap
    @StringKey("com.galratix.app.books.ui.screens.passcode.PasscodeViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PasscodeViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Static so Dagger can call it without an instance of the module, which cannot be constructed.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.galratix.app.books.ui.screens.passcode.PasscodeViewModel";
    }
  }
}
