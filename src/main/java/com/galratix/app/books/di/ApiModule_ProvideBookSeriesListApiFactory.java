/*
 * Connects the Dagger component to ApiModule's BookSeriesListApi provider. The component builds
 * this factory once through create. Each get() then resolves a Context and hands it to the static
 * provideBookSeriesListApi.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.domain.api.BookSeriesListApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies BookSeriesListApi. Each get() fetches a Context from the provider and calls ApiModule again;
 * this class keeps nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideBookSeriesListApiFactory implements Factory<BookSeriesListApi> {
  /**
   * Source of the application-qualified Context; it is asked only when get() runs.
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideBookSeriesListApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BookSeriesListApi get() {
    return provideBookSeriesListApi(contextProvider.get());
  }

  /**
   * Does nothing beyond the constructor; it serves as the component's static entry point.
   */
  public static ApiModule_ProvideBookSeriesListApiFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideBookSeriesListApiFactory(contextProvider);
  }

  /**
   * Static, so it can be called with a Context already in hand and no factory instance.
   */
  public static BookSeriesListApi provideBookSeriesListApi(Context context) {
    // If the module method returns null, this throws NullPointerException instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideBookSeriesListApi(context));
  }
}
