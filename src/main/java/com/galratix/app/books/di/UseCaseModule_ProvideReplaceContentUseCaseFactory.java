/*
 * Provides a ReplaceContentUseCase from the application Context and a DownloadVolumeUseCase. get()
 * resolves both providers and forwards the values to the static provide method, which builds the
 * object through UseCaseModule.INSTANCE and checks it for null. No instance is retained, so each
 * get() call yields whatever the module returns for that call.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.usecase.DownloadVolumeUseCase;
import com.galratix.app.books.domain.usecase.ReplaceContentUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideReplaceContentUseCaseFactory implements Factory<ReplaceContentUseCase> {
  /**
   * Qualified as the application Context through the class-level ApplicationContext metadata.
   */
  private final Provider<Context> contextProvider;

  /**
   * Read lazily in get(), so creating this factory does not construct the download use case.
   */
  private final Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider;

  public UseCaseModule_ProvideReplaceContentUseCaseFactory(Provider<Context> contextProvider,
      Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.downloadVolumeUseCaseProvider = downloadVolumeUseCaseProvider;
  }

  @Override
  public ReplaceContentUseCase get() {
    // Context first, download use case second, matching the parameter order of the static provide
    // method.
    return provideReplaceContentUseCase(contextProvider.get(), downloadVolumeUseCaseProvider.get());
  }

  public static UseCaseModule_ProvideReplaceContentUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider) {
    return new UseCaseModule_ProvideReplaceContentUseCaseFactory(contextProvider, downloadVolumeUseCaseProvider);
  }

  public static ReplaceContentUseCase provideReplaceContentUseCase(Context context,
      DownloadVolumeUseCase downloadVolumeUseCase) {
    // Turns a null from the module into a NullPointerException at the point of provision.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideReplaceContentUseCase(context, downloadVolumeUseCase));
  }
}
