/*
 * Supplies the preference helper from the application context. get() pulls the context from its
 * Provider and calls the module object each time. Nothing is stored besides the provider.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PreferenceModule_ProvidePreferenceHelperFactory implements Factory<PreferenceHelper> {
  /**
   * This provider is resolved lazily, on each get() call.
   */
  private final Provider<Context> contextProvider;

  public PreferenceModule_ProvidePreferenceHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceHelper get() {
    return providePreferenceHelper(contextProvider.get());
  }

  public static PreferenceModule_ProvidePreferenceHelperFactory create(
      Provider<Context> contextProvider) {
    return new PreferenceModule_ProvidePreferenceHelperFactory(contextProvider);
  }

  /**
   * This method is usable without a factory instance. checkNotNullFromProvides throws if the
   * module returns null, so the binding is never null.
   */
  public static PreferenceHelper providePreferenceHelper(Context context) {
    return Preconditions.checkNotNullFromProvides(PreferenceModule.INSTANCE.providePreferenceHelper(context));
  }
}
