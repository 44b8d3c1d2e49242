/*
 * Supplies the series-state preference from the application context. The factory stores only the
 * context Provider, reads it inside get(), and passes the context to the module object. It caches
 * no result, even though the class records singleton scope.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.preference.SeriesStatePreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PreferenceModule_ProvideSeriesStatePreferenceFactory implements Factory<SeriesStatePreference> {
  private final Provider<Context> contextProvider;

  /**
   * Construction does not resolve the provider.
   */
  public PreferenceModule_ProvideSeriesStatePreferenceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SeriesStatePreference get() {
    return provideSeriesStatePreference(contextProvider.get());
  }

  public static PreferenceModule_ProvideSeriesStatePreferenceFactory create(
      Provider<Context> contextProvider) {
    return new PreferenceModule_ProvideSeriesStatePreferenceFactory(contextProvider);
  }

  /**
   * The result is null-checked before return, so a module that yields null fails at injection
   * time.
   */
  public static SeriesStatePreference provideSeriesStatePreference(Context context) {
    return Preconditions.checkNotNullFromProvides(PreferenceModule.INSTANCE.provideSeriesStatePreference(context));
  }
}
