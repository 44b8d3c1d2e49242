/*
 * Supplies the open-auth preference object, built from the application context. get() resolves the
 * context at call time and delegates to the module object. This class does no caching, despite the
 * singleton scope it records.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PreferenceModule_ProvideDmmOpenAuthPreferenceFactory implements Factory<DmmOpenAuthPreference> {
  private final Provider<Context> contextProvider;

  public PreferenceModule_ProvideDmmOpenAuthPreferenceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DmmOpenAuthPreference get() {
    return provideDmmOpenAuthPreference(contextProvider.get());
  }

  public static PreferenceModule_ProvideDmmOpenAuthPreferenceFactory create(
      Provider<Context> contextProvider) {
    return new PreferenceModule_ProvideDmmOpenAuthPreferenceFactory(contextProvider);
  }

  /**
   * This static entry serves callers that already hold a context. A null from the module throws
   * here, so injected fields never see null.
   */
  public static DmmOpenAuthPreference provideDmmOpenAuthPreference(Context context) {
    return Preconditions.checkNotNullFromProvides(PreferenceModule.INSTANCE.provideDmmOpenAuthPreference(context));
  }
}
