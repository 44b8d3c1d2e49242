/*
 * Builds LicenseRepositoryImpl instances for Dagger from one Context provider. Each get() resolves
 * the Context and constructs a new repository through newInstance.
 */
package com.galratix.app.books.data.repository;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata records that the Context comes from Hilt's ApplicationContext binding, so
 * the repository receives the application-wide Context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LicenseRepositoryImpl_Factory implements Factory<LicenseRepositoryImpl> {
  private final Provider<Context> contextProvider;

  public LicenseRepositoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LicenseRepositoryImpl get() {
    return newInstance(contextProvider.get());
  }

  public static LicenseRepositoryImpl_Factory create(Provider<Context> contextProvider) {
    return new LicenseRepositoryImpl_Factory(contextProvider);
  }

  public static LicenseRepositoryImpl newInstance(Context context) {
    return new LicenseRepositoryImpl(context);
  }
}
