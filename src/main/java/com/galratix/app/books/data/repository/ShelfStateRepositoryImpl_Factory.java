/*
 * Builds ShelfStateRepositoryImpl objects from a Context and a ShelfStatePreference. create keeps
 * a provider for each. Every get resolves the Context first, then the preference, and passes both
 * to newInstance, which calls the constructor, producing a new repository each time.
 */
package com.galratix.app.books.data.repository;

import android.content.Context;

import com.galratix.app.dmmbooks.preference.ShelfStatePreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata names Hilt's ApplicationContext, marking the Context dependency as the
 * application-wide context rather than an Activity's.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ShelfStateRepositoryImpl_Factory implements Factory<ShelfStateRepositoryImpl> {
  // Must be bound to the application Context, because that is the qualifier the graph uses to
  // resolve this provider.
  private final Provider<Context> contextProvider;

  private final Provider<ShelfStatePreference> shelfStatePreferenceProvider;

  public ShelfStateRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<ShelfStatePreference> shelfStatePreferenceProvider) {
    this.contextProvider = contextProvider;
    this.shelfStatePreferenceProvider = shelfStatePreferenceProvider;
  }

  @Override
  public ShelfStateRepositoryImpl get() {
    return newInstance(contextProvider.get(), shelfStatePreferenceProvider.get());
  }

  public static ShelfStateRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<ShelfStatePreference> shelfStatePreferenceProvider) {
    return new ShelfStateRepositoryImpl_Factory(contextProvider, shelfStatePreferenceProvider);
  }

  public static ShelfStateRepositoryImpl newInstance(Context context,
      ShelfStatePreference shelfStatePreference) {
    // Parameter order is context then preference, matching the order in which get resolves the
    // providers.
    return new ShelfStateRepositoryImpl(context, shelfStatePreference);
  }
}
