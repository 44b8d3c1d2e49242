/*
 * Supplies CampaignDialogViewModel objects to Dagger through the Factory interface. The view model
 * needs no dependencies, so get() and the static newInstance() both just call its no-argument
 * constructor. create() hands out one shared factory object.
 */
package com.galratix.app.books.ui.screens.campaign;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CampaignDialogViewModel_Factory implements Factory<CampaignDialogViewModel> {
  @Override
  public CampaignDialogViewModel get() {
    return newInstance();
  }

  public static CampaignDialogViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CampaignDialogViewModel newInstance() {
    return new CampaignDialogViewModel();
  }

  // The JVM builds INSTANCE under the class-initialization lock the first time create() reads it,
  // and reuses it on every later call.
  private static final class InstanceHolder {
    private static final CampaignDialogViewModel_Factory INSTANCE = new CampaignDialogViewModel_Factory();
  }
}
