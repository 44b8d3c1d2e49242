/*
 * Dagger factory for DownloadSettingsViewModel whose only input is a context qualified as the
 * application context. create wraps a provider in a new factory, and newInstance holds the one
 * constructor call that get also goes through.
 */
package com.galratix.app.books.ui.screens.downloadsettings;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Builds DownloadSettingsViewModel from the application context provider. get() asks the provider on every
 * call, so each call returns a new view model with the context supplied then.
 */
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DownloadSettingsViewModel_Factory implements Factory<DownloadSettingsViewModel> {
  // Queried on each get; the factory keeps no context of its own.
  private final Provider<Context> contextProvider;

  public DownloadSettingsViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadSettingsViewModel get() {
    return newInstance(contextProvider.get());
  }

  // Returns a new factory on every call; no instance is cached.
  public static DownloadSettingsViewModel_Factory create(
      Provider<Context> contextProvider) {
    return new DownloadSettingsViewModel_Factory(contextProvider);
  }

  // Lets callers that already hold the context build the view model without a provider.
  public static DownloadSettingsViewModel newInstance(Context context) {
    return new DownloadSettingsViewModel(context);
  }
}
