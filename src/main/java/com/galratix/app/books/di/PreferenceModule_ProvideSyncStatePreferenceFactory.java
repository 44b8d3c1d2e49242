/*
 * Supplies the sync-state preference from the application context. Only the context Provider is
 * stored; get() resolves it and calls the module object on every call. The singleton scope
 * recorded on the class is therefore not enforced by this class itself.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.preference.SyncStatePreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PreferenceModule_ProvideSyncStatePreferenceFactory implements Factory<SyncStatePreference> {
  private final Provider<Context> contextProvider;

  /**
   * Storing the Provider defers reading the context until get().
   */
  public PreferenceModule_ProvideSyncStatePreferenceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncStatePreference get() {
    return provideSyncStatePreference(contextProvider.get());
  }

  public static PreferenceModule_ProvideSyncStatePreferenceFactory create(
      Provider<Context> contextProvider) {
    return new PreferenceModule_ProvideSyncStatePreferenceFactory(contextProvider);
  }

  /**
   * This static path serves callers that hold a context already. A null from the module raises an
   * exception.
   */
  public static SyncStatePreference provideSyncStatePreference(Context context) {
    return Preconditions.checkNotNullFromProvides(PreferenceModule.INSTANCE.provideSyncStatePreference(context));
  }
}
