/*
 * Dagger factory that builds ControlCSAMStatusRepositoryImpl from one Context, qualified as the
 * application context. Each get() resolves that provider and constructs a new repository through
 * newInstance().
 */
package com.galratix.app.books.data.repository;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ControlCSAMStatusRepositoryImpl_Factory implements Factory<ControlCSAMStatusRepositoryImpl> {
  /**
   * Bound to the ApplicationContext qualifier, so it yields the application-level Context rather
   * than any Activity.
   */
  private final Provider<Context> contextProvider;

  public ControlCSAMStatusRepositoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ControlCSAMStatusRepositoryImpl get() {
    return newInstance(contextProvider.get());
  }

  public static ControlCSAMStatusRepositoryImpl_Factory create(
      Provider<Context> contextProvider) {
    return new ControlCSAMStatusRepositoryImpl_Factory(contextProvider);
  }

  public static ControlCSAMStatusRepositoryImpl newInstance(Context context) {
    return new ControlCSAMStatusRepositoryImpl(context);
  }
}
