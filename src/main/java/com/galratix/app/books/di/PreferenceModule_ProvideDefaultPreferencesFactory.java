/*
 * Supplies the default SharedPreferences, built from the application context. get() reads the
 * context from its Provider at call time and passes it to the module object, and nothing is cached
 * here.
 */
package com.galratix.app.books.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Two qualifiers are recorded: the default-preferences one that marks this binding, and the
 * application-context one on the context it depends on.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.galratix.app.books.di.DefaultPreferences",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class PreferenceModule_ProvideDefaultPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public PreferenceModule_ProvideDefaultPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideDefaultPreferences(contextProvider.get());
  }

  public static PreferenceModule_ProvideDefaultPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new PreferenceModule_ProvideDefaultPreferencesFactory(contextProvider);
  }

  // Callers that already hold a context can use this static path and skip the factory. A null
  // return from the module raises an exception instead of reaching injection sites.
  public static SharedPreferences provideDefaultPreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(PreferenceModule.INSTANCE.provideDefaultPreferences(context));
  }
}
