/*
 * Dagger factory that constructs AppThemeRepositoryImpl from a SharedPreferences and a
 * CoroutineScope, which the qualifier metadata ties to the DefaultPreferences and
 * ApplicationIOScope bindings. The component stores both providers through create() and later
 * calls get(). get() resolves both providers and hands the results to newInstance(), the one place
 * the constructor is invoked.
 */
package com.galratix.app.books.data.repository;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata({
    "com.galratix.app.books.di.DefaultPreferences",
    "com.galratix.app.books.di.ApplicationIOScope"
})
@DaggerGenerated
public final class AppThemeRepositoryImpl_Factory implements Factory<AppThemeRepositoryImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  public AppThemeRepositoryImpl_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.appScopeProvider = appScopeProvider;
  }

  // The empty ScopeMetadata marks this binding as unscoped, so every call constructs a new
  // repository and any reuse has to come from the caller.
  @Override
  public AppThemeRepositoryImpl get() {
    return newInstance(sharedPreferencesProvider.get(), appScopeProvider.get());
  }

  public static AppThemeRepositoryImpl_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new AppThemeRepositoryImpl_Factory(sharedPreferencesProvider, appScopeProvider);
  }

  public static AppThemeRepositoryImpl newInstance(SharedPreferences sharedPreferences,
      CoroutineScope appScope) {
    return new AppThemeRepositoryImpl(sharedPreferences, appScope);
  }
}
