/*
 * Supplies the UserShelfViewModel key string to Dagger. get and provide both call
 * KeyModule.provide and pass its result through checkNotNullFromProvides, so a null is rejected.
 * create always returns one shared instance.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class UserShelfViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UserShelfViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(UserShelfViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Built on first load of InstanceHolder through create; class initialization runs once, so all
     * callers share this object.
     */
    private static final UserShelfViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserShelfViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
