/*
 * Registers CampaignDialogViewModel with Hilt in two matching halves. One is a ViewModel-scoped
 * map entry that binds the class under its fully qualified name, and the other is an app-wide set
 * entry holding the same name. Hilt uses the key set to decide which view models it injects and
 * then looks the class up in the map under that name, so the two string literals must stay
 * identical.
 */
package com.galratix.app.books.ui.screens.campaign;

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
    topLevelClass = CampaignDialogViewModel.class
)
public final class CampaignDialogViewModel_HiltModules {
  /**
   * Only a container for the two nested modules, and never instantiated.
   */
  private CampaignDialogViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galratix.app.books.ui.screens.campaign.CampaignDialogViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(CampaignDialogViewModel vm);
  }

  @dagger.Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Installed in SingletonComponent so the key set can be read app-wide, outside any
     * ViewModelComponent.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.galratix.app.books.ui.screens.campaign.CampaignDialogViewModel";
    }
  }
}
