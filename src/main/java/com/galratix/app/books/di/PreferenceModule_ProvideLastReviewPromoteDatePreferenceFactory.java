/*
 * Supplies the preference object for the last review-promote date, built from the application
 * context. The context Provider is read only inside get(), and each call reaches the module again.
 * Single-instance behavior for the recorded singleton scope must come from outside this class.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.preference.LastReviewPromoteDatePreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PreferenceModule_ProvideLastReviewPromoteDatePreferenceFactory implements Factory<LastReviewPromoteDatePreference> {
  private final Provider<Context> contextProvider;

  /**
   * Keeping the Provider rather than a Context means construction does not resolve the context.
   */
  public PreferenceModule_ProvideLastReviewPromoteDatePreferenceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LastReviewPromoteDatePreference get() {
    return provideLastReviewPromoteDatePreference(contextProvider.get());
  }

  public static PreferenceModule_ProvideLastReviewPromoteDatePreferenceFactory create(
      Provider<Context> contextProvider) {
    return new PreferenceModule_ProvideLastReviewPromoteDatePreferenceFactory(contextProvider);
  }

  /**
   * A null from the module is turned into an exception.
   */
  public static LastReviewPromoteDatePreference provideLastReviewPromoteDatePreference(
      Context context) {
    return Preconditions.checkNotNullFromProvides(PreferenceModule.INSTANCE.provideLastReviewPromoteDatePreference(context));
  }
}
