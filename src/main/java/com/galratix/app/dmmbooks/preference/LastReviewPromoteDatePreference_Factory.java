/*
 * Dagger factory for LastReviewPromoteDatePreference. Each get() call takes a SharedPreferences
 * from the provider and passes it to newInstance. That yields a new preference object on every
 * call, whether or not the provider returns the same SharedPreferences each time.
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
public final class LastReviewPromoteDatePreference_Factory implements Factory<LastReviewPromoteDatePreference> {
  /**
   * Read on each get(), not at construction, so resolving SharedPreferences waits until an
   * instance is needed.
   */
  private final Provider<SharedPreferences> preferenceProvider;

  public LastReviewPromoteDatePreference_Factory(
      Provider<SharedPreferences> preferenceProvider) {
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public LastReviewPromoteDatePreference get() {
    return newInstance(preferenceProvider.get());
  }

  public static LastReviewPromoteDatePreference_Factory create(
      Provider<SharedPreferences> preferenceProvider) {
    return new LastReviewPromoteDatePreference_Factory(preferenceProvider);
  }

  /**
   * Lets callers that already hold SharedPreferences build the preference without a provider.
   */
  public static LastReviewPromoteDatePreference newInstance(SharedPreferences preference) {
    return new LastReviewPromoteDatePreference(preference);
  }
}
