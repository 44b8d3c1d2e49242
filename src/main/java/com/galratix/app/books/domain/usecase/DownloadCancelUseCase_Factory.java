/*
 * Produces DownloadCancelUseCase objects with the same two inputs as the all-cancel factory: a
 * Context and the app's DownloadManager, read from their providers on each get().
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
public final class DownloadCancelUseCase_Factory implements Factory<DownloadCancelUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  public DownloadCancelUseCase_Factory(Provider<Context> contextProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    this.contextProvider = contextProvider;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public DownloadCancelUseCase get() {
    // Context is requested before DownloadManager because Java evaluates the arguments left to
    // right. If the first provider fails, the second is never asked.
    return newInstance(contextProvider.get(), downloadManagerProvider.get());
  }

  public static DownloadCancelUseCase_Factory create(Provider<Context> contextProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    return new DownloadCancelUseCase_Factory(contextProvider, downloadManagerProvider);
  }

  /**
   * Can be used directly when both values are already at hand.
   */
  public static DownloadCancelUseCase newInstance(Context context,
      DownloadManager downloadManager) {
    return new DownloadCancelUseCase(context, downloadManager);
  }
}
