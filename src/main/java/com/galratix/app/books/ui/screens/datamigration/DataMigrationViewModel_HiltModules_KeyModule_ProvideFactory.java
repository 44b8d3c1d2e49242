/*
 * Dagger factory that exposes KeyModule.provide as a Factory of String. The create method returns
 * one instance shared through a lazily loaded holder class. Each get returns the
 * DataMigrationViewModel key after a null check on the module's result.
 */
package com.galratix.app.books.ui.screens.datamigration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DataMigrationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DataMigrationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initialises InstanceHolder only on first access, which makes this singleton both
    // lazy and thread-safe without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the provides method returns null, because Dagger bindings may not be null unless
    // they are marked nullable.
    return Preconditions.checkNotNullFromProvides(DataMigrationViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DataMigrationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DataMigrationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
