/*
 * Provides the SessionApi binding. get() pulls the Context from contextProvider and passes it to
 * ApiModule.INSTANCE.provideSessionApi, whose non-null result is returned.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.domain.api.SessionApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is only described by this annotation. Each get() call invokes the module method
 * again rather than reusing an earlier SessionApi.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideSessionApiFactory implements Factory<SessionApi> {
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideSessionApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionApi get() {
    return provideSessionApi(contextProvider.get());
  }

  public static ApiModule_ProvideSessionApiFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideSessionApiFactory(contextProvider);
  }

  public static SessionApi provideSessionApi(Context context) {
    // A null from the module stops injection with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideSessionApi(context));
  }
}
