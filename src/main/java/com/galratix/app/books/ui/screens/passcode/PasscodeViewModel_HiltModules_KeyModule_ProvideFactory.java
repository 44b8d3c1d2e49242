/*
 * Dagger factory for the passcode view model's key-set string. create returns one shared instance
 * from a lazily loaded holder, and get and provide return KeyModule's constant after a null check.
 */
package com.galratix.app.books.ui.screens.passcode;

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
public final class PasscodeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PasscodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null; its return value is a constant, so this check
    // never fails.
    return Preconditions.checkNotNullFromProvides(PasscodeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The JVM creates this instance once, the first time the holder class is used.
     */
    private static final PasscodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PasscodeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
