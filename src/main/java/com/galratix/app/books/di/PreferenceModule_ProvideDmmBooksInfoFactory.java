/*
 * Builds the books info object from the application context. Each get() pulls the context from the
 * Provider and calls the module, and this class does no caching for the singleton scope it
 * records.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.preference.DmmBooksInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PreferenceModule_ProvideDmmBooksInfoFactory implements Factory<DmmBooksInfo> {
  private final Provider<Context> contextProvider;

  /**
   * The provider is stored, not resolved, so creating this factory never touches the context.
   */
  public PreferenceModule_ProvideDmmBooksInfoFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DmmBooksInfo get() {
    return provideDmmBooksInfo(contextProvider.get());
  }

  public static PreferenceModule_ProvideDmmBooksInfoFactory create(
      Provider<Context> contextProvider) {
    return new PreferenceModule_ProvideDmmBooksInfoFactory(contextProvider);
  }

  /**
   * A null result from the module is rejected here with an exception.
   */
  public static DmmBooksInfo provideDmmBooksInfo(Context context) {
    return Preconditions.checkNotNullFromProvides(PreferenceModule.INSTANCE.provideDmmBooksInfo(context));
  }
}
