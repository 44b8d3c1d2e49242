/*
 * Dagger factory for ReadLogPreference. get() pulls a SharedPreferences from the stored provider
 * on every call and hands it to newInstance, so each call constructs a separate ReadLogPreference.
 */
package com.galratix.app.dmmbooks.preference;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReadLogPreference_Factory implements Factory<ReadLogPreference> {
  /**
   * Queried lazily in get(), never in the constructor.
   */
  private final Provider<SharedPreferences> preferenceProvider;

  public ReadLogPreference_Factory(Provider<SharedPreferences> preferenceProvider) {
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public ReadLogPreference get() {
    return newInstance(preferenceProvider.get());
  }

  public static ReadLogPreference_Factory create(
      Provider<SharedPreferences> preferenceProvider) {
    return new ReadLogPreference_Factory(preferenceProvider);
  }

  /**
   * Direct construction path that skips the provider entirely.
   */
  public static ReadLogPreference newInstance(SharedPreferences preference) {
    return new ReadLogPreference(preference);
  }
}
