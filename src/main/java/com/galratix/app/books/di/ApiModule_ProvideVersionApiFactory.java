/*
 * Supplies a VersionApi. get() asks contextProvider for the Context and passes it to
 * ApiModule.INSTANCE.provideVersionApi, then null-checks what comes back.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.domain.api.VersionApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideVersionApiFactory implements Factory<VersionApi> {
  /**
   * The Context is resolved through this Provider on each get() call, never at construction.
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideVersionApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VersionApi get() {
    return provideVersionApi(contextProvider.get());
  }

  public static ApiModule_ProvideVersionApiFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideVersionApiFactory(contextProvider);
  }

  public static VersionApi provideVersionApi(Context context) {
    // checkNotNullFromProvides rejects a null VersionApi with a NullPointerException. Scoping to
    // one instance is left to whatever wraps the factory.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideVersionApi(context));
  }
}
