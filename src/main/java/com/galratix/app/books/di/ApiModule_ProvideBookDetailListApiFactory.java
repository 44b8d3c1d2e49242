/*
 * Connects the Dagger component to ApiModule's BookDetaiListApi provider. The component builds
 * this factory once through create. Each get() then resolves a Context and passes it to the static
 * provideBookDetailListApi.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.domain.api.BookDetaiListApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies BookDetaiListApi. Each get() fetches a Context from the provider and calls ApiModule again;
 * this class keeps nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideBookDetailListApiFactory implements Factory<BookDetaiListApi> {
  /**
   * The application-qualified Context source; nothing is resolved until get() runs.
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideBookDetailListApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BookDetaiListApi get() {
    return provideBookDetailListApi(contextProvider.get());
  }

  /**
   * Equivalent to the constructor; it gives the component a static entry point.
   */
  public static ApiModule_ProvideBookDetailListApiFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideBookDetailListApiFactory(contextProvider);
  }

  /**
   * Static, so it can be called directly with a Context, without going through a factory instance.
   */
  public static BookDetaiListApi provideBookDetailListApi(Context context) {
    // If the module method returns null, this throws NullPointerException instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideBookDetailListApi(context));
  }
}
