/*
 * Wraps KeyModule.provide() as a Dagger Factory<String> so the component can add the campaign
 * dialog view model's class name to Hilt's key set. get() defers to the static provide(), and
 * create() returns one shared instance that is built lazily.
 */
package com.galratix.app.books.ui.screens.campaign;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CampaignDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CampaignDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Throws a NullPointerException if the module method ever returns null. The method returns a
  // string literal, so this check cannot fire as the code stands.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CampaignDialogViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CampaignDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CampaignDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
