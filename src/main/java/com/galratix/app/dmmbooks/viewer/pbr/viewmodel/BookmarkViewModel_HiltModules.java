/*
 * Registers BookmarkViewModel with Hilt in two halves that must carry the identical fully
 * qualified class-name string. One is a map entry in the view-model component that supplies the
 * instance. The other is a set entry in the activity-retained component that marks the class as
 * Hilt-managed.
 */
package com.galratix.app.dmmbooks.viewer.pbr.viewmodel;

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
    topLevelClass = BookmarkViewModel.class
)
public final class BookmarkViewModel_HiltModules {
  private BookmarkViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injected view model as a ViewModel under its class-name key. Renaming or moving
     * the class needs the same change to the string in KeyModule.
     */
    @Binds
    @IntoMap
    @StringKey("com.galratix.app.dmmbooks.viewer.pbr.viewmodel.BookmarkViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(BookmarkViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.galratix.app.dmmbooks.viewer.pbr.viewmodel.BookmarkViewModel";
    }
  }
}
