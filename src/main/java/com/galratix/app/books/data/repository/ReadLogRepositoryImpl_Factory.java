/*
 * Builds ReadLogRepositoryImpl instances for Dagger from a ReadLogPreference provider. Each get()
 * resolves the preference and passes it to newInstance, which constructs a new repository.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.dmmbooks.preference.ReadLogPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Nothing is scoped or qualified here, so the factory keeps no repository between get() calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReadLogRepositoryImpl_Factory implements Factory<ReadLogRepositoryImpl> {
  private final Provider<ReadLogPreference> preferenceProvider;

  public ReadLogRepositoryImpl_Factory(Provider<ReadLogPreference> preferenceProvider) {
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public ReadLogRepositoryImpl get() {
    return newInstance(preferenceProvider.get());
  }

  public static ReadLogRepositoryImpl_Factory create(
      Provider<ReadLogPreference> preferenceProvider) {
    return new ReadLogRepositoryImpl_Factory(preferenceProvider);
  }

  public static ReadLogRepositoryImpl newInstance(ReadLogPreference preference) {
    return new ReadLogRepositoryImpl(preference);
  }
}
