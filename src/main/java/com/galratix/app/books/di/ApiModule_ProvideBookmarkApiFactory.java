/*
 * Links the Dagger component to ApiModule's BookmarkApi provider. The component creates this
 * factory once through create. Each get() resolves a Context and passes it to the static
 * provideBookmarkApi.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.domain.api.BookmarkApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies BookmarkApi. Each get() fetches a Context from the provider and calls ApiModule again;
 * this class keeps nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApiModule_ProvideBookmarkApiFactory implements Factory<BookmarkApi> {
  /**
   * Application-qualified Context source; it is not asked until get() is called.
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideBookmarkApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BookmarkApi get() {
    return provideBookmarkApi(contextProvider.get());
  }

  /**
   * Equivalent to the constructor; it is the static entry point for the component.
   */
  public static ApiModule_ProvideBookmarkApiFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideBookmarkApiFactory(contextProvider);
  }

  /**
   * Static, so it can be called with an existing Context and no factory instance.
   */
  public static BookmarkApi provideBookmarkApi(Context context) {
    // If the module method returns null, this throws NullPointerException instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideBookmarkApi(context));
  }
}
