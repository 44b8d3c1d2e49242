/*
 * Provides the DmmApplication binding. get() fetches the Context from contextProvider and lets
 * AppModule.INSTANCE.provideApplication derive the application object from it.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.DmmApplication;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The ApplicationContext qualifier marks which Context binding feeds contextProvider. Singleton
 * scope is metadata only, because get() calls the module method afresh each time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AppModule_ProvideApplicationFactory implements Factory<DmmApplication> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideApplicationFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DmmApplication get() {
    return provideApplication(contextProvider.get());
  }

  public static AppModule_ProvideApplicationFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideApplicationFactory(contextProvider);
  }

  public static DmmApplication provideApplication(Context context) {
    // Any null from the module raises a NullPointerException here, so a DmmApplication is always
    // non-null when injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApplication(context));
  }
}
