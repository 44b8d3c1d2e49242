/*
 * Provides the RemoveBuyLaterApi binding. get() fetches the Context from contextProvider and
 * forwards it to ApiModule.INSTANCE.provideRemoveLaterApi, whose result must be non-null.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.data.remote.RemoveBuyLaterApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is metadata only. get() calls the module method afresh every time it is
 * invoked.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideRemoveLaterApiFactory implements Factory<RemoveBuyLaterApi> {
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideRemoveLaterApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoveBuyLaterApi get() {
    return provideRemoveLaterApi(contextProvider.get());
  }

  public static ApiModule_ProvideRemoveLaterApiFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideRemoveLaterApiFactory(contextProvider);
  }

  /**
   * This static form lets a caller that already holds a Context skip the Provider. It applies the
   * same null check as get().
   */
  public static RemoveBuyLaterApi provideRemoveLaterApi(Context context) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideRemoveLaterApi(context));
  }
}
