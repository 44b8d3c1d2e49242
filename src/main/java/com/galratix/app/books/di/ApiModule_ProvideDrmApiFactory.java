/*
 * Connects the Dagger component to ApiModule's DrmApi provider. The component builds this factory
 * once through create. Each get() resolves a Context and hands it to the static provideDrmApi.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.domain.api.DrmApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies DrmApi. Each get() fetches a Context from the provider and calls ApiModule again;
 * this class keeps nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideDrmApiFactory implements Factory<DrmApi> {
  /**
   * Source of the application-qualified Context; it is resolved only when get() runs.
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideDrmApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DrmApi get() {
    return provideDrmApi(contextProvider.get());
  }

  /**
   * Same as the constructor; it serves as the component's static entry point.
   */
  public static ApiModule_ProvideDrmApiFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideDrmApiFactory(contextProvider);
  }

  /**
   * Static, so it can be called with an existing Context and no factory instance.
   */
  public static DrmApi provideDrmApi(Context context) {
    // If the module method returns null, this throws NullPointerException instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideDrmApi(context));
  }
}
