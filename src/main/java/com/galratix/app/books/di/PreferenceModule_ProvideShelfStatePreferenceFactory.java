/*
 * Supplies the shelf-state preference from the application context. The factory stores only the
 * context Provider, resolves it inside get(), and passes the context to the module object. No
 * result is cached, so the recorded singleton scope must be applied where this factory is wrapped.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.preference.ShelfStatePreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PreferenceModule_ProvideShelfStatePreferenceFactory implements Factory<ShelfStatePreference> {
  private final Provider<Context> contextProvider;

  /**
   * Construction only stores the provider; the context is not read until get().
   */
  public PreferenceModule_ProvideShelfStatePreferenceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShelfStatePreference get() {
    return provideShelfStatePreference(contextProvider.get());
  }

  public static PreferenceModule_ProvideShelfStatePreferenceFactory create(
      Provider<Context> contextProvider) {
    return new PreferenceModule_ProvideShelfStatePreferenceFactory(contextProvider);
  }

  /**
   * A null from the module throws here instead of being injected.
   */
  public static ShelfStatePreference provideShelfStatePreference(Context context) {
    return Preconditions.checkNotNullFromProvides(PreferenceModule.INSTANCE.provideShelfStatePreference(context));
  }
}
