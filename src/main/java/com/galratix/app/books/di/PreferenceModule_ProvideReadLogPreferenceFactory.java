/*
 * Supplies the read-log preference from the application context. Each get() resolves the context
 * and calls the module anew, so the singleton scope recorded on the class only holds if the caller
 * wraps this factory.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.preference.ReadLogPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PreferenceModule_ProvideReadLogPreferenceFactory implements Factory<ReadLogPreference> {
  private final Provider<Context> contextProvider;

  public PreferenceModule_ProvideReadLogPreferenceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReadLogPreference get() {
    return provideReadLogPreference(contextProvider.get());
  }

  public static PreferenceModule_ProvideReadLogPreferenceFactory create(
      Provider<Context> contextProvider) {
    return new PreferenceModule_ProvideReadLogPreferenceFactory(contextProvider);
  }

  /**
   * This is the static form of get() for callers that already hold a context. A null from the
   * module becomes an exception.
   */
  public static ReadLogPreference provideReadLogPreference(Context context) {
    return Preconditions.checkNotNullFromProvides(PreferenceModule.INSTANCE.provideReadLogPreference(context));
  }
}
