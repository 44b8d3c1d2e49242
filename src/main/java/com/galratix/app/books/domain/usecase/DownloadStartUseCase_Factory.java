/*
 * Creates DownloadStartUseCase objects from a Context, the app's DownloadManager and a
 * PreferenceHelper, each pulled from its provider whenever get() runs. Its qualifier metadata
 * names the Hilt ApplicationContext qualifier, so the Context it receives is the one bound under
 * that qualifier rather than an unqualified binding.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.dmmbooks.infra.download.DownloadManager;
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DownloadStartUseCase_Factory implements Factory<DownloadStartUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<PreferenceHelper> preferenceHelperProvider;

  public DownloadStartUseCase_Factory(Provider<Context> contextProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    this.contextProvider = contextProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
  }

  @Override
  public DownloadStartUseCase get() {
    // Makes three provider reads, in parameter order, then one constructor call. Nothing is cached
    // between calls.
    return newInstance(contextProvider.get(), downloadManagerProvider.get(), preferenceHelperProvider.get());
  }

  public static DownloadStartUseCase_Factory create(Provider<Context> contextProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    return new DownloadStartUseCase_Factory(contextProvider, downloadManagerProvider, preferenceHelperProvider);
  }

  public static DownloadStartUseCase newInstance(Context context, DownloadManager downloadManager,
      PreferenceHelper preferenceHelper) {
    return new DownloadStartUseCase(context, downloadManager, preferenceHelper);
  }
}
