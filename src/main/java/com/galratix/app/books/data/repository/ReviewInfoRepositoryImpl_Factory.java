/*
 * Produces ReviewInfoRepositoryImpl objects whose only dependency is a
 * LastReviewPromoteDatePreference. The provider given at construction is stored, then queried on
 * every get, and its result goes to newInstance, which calls the repository constructor.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.dmmbooks.preference.LastReviewPromoteDatePreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReviewInfoRepositoryImpl_Factory implements Factory<ReviewInfoRepositoryImpl> {
  // Held as a provider rather than a preference, so the preference is resolved lazily and again on
  // every get instead of once when the factory is built.
  private final Provider<LastReviewPromoteDatePreference> preferenceProvider;

  public ReviewInfoRepositoryImpl_Factory(
      Provider<LastReviewPromoteDatePreference> preferenceProvider) {
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public ReviewInfoRepositoryImpl get() {
    return newInstance(preferenceProvider.get());
  }

  public static ReviewInfoRepositoryImpl_Factory create(
      Provider<LastReviewPromoteDatePreference> preferenceProvider) {
    return new ReviewInfoRepositoryImpl_Factory(preferenceProvider);
  }

  public static ReviewInfoRepositoryImpl newInstance(LastReviewPromoteDatePreference preference) {
    return new ReviewInfoRepositoryImpl(preference);
  }
}
