/*
 * Produces DownloadAllCancelUseCase objects from a Context provider and a DownloadManager
 * provider. Each get() reads both providers and passes the values to newInstance.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.dmmbooks.infra.download.DownloadManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadAllCancelUseCase_Factory implements Factory<DownloadAllCancelUseCase> {
  private final Provider<Context> contextProvider;

  /**
   * This DownloadManager is the app's type from the infra download package, not the Android system
   * service of the same simple name.
   */
  private final Provider<DownloadManager> downloadManagerProvider;

  public DownloadAllCancelUseCase_Factory(Provider<Context> contextProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    this.contextProvider = contextProvider;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public DownloadAllCancelUseCase get() {
    return newInstance(contextProvider.get(), downloadManagerProvider.get());
  }

  public static DownloadAllCancelUseCase_Factory create(Provider<Context> contextProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    return new DownloadAllCancelUseCase_Factory(contextProvider, downloadManagerProvider);
  }

  public static DownloadAllCancelUseCase newInstance(Context context,
      DownloadManager downloadManager) {
    // Returns a new use case object per call. The Context and DownloadManager it holds are shared
    // only if the providers return the same ones.
    return new DownloadAllCancelUseCase(context, downloadManager);
  }
}
