/*
 * Assembles DownloadVolumeUseCase objects from three other use cases (download condition checks,
 * session issuing and download start) plus the app's DownloadManager. Each get() asks all four
 * providers for values. Building one use case therefore also builds or fetches the three it
 * depends on, through whatever providers were supplied. No Context is passed in directly.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.dmmbooks.infra.download.DownloadManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadVolumeUseCase_Factory implements Factory<DownloadVolumeUseCase> {
  private final Provider<ValidateDownloadConditionsUseCase> validateDownloadConditionsUseCaseProvider;

  private final Provider<IssueSessionUseCase> issueSessionUseCaseProvider;

  private final Provider<DownloadStartUseCase> downloadStartUseCaseProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  /**
   * All four dependency types differ, so a swapped argument between this constructor, create and
   * newInstance is a compile error, not a silent mix-up.
   */
  public DownloadVolumeUseCase_Factory(
      Provider<ValidateDownloadConditionsUseCase> validateDownloadConditionsUseCaseProvider,
      Provider<IssueSessionUseCase> issueSessionUseCaseProvider,
      Provider<DownloadStartUseCase> downloadStartUseCaseProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    this.validateDownloadConditionsUseCaseProvider = validateDownloadConditionsUseCaseProvider;
    this.issueSessionUseCaseProvider = issueSessionUseCaseProvider;
    this.downloadStartUseCaseProvider = downloadStartUseCaseProvider;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public DownloadVolumeUseCase get() {
    // Arguments are evaluated left to right, so the validation use case is obtained first and the
    // DownloadManager last. If an earlier provider throws, the later ones are never asked and no
    // use case is built.
    return newInstance(validateDownloadConditionsUseCaseProvider.get(), issueSessionUseCaseProvider.get(), downloadStartUseCaseProvider.get(), downloadManagerProvider.get());
  }

  public static DownloadVolumeUseCase_Factory create(
      Provider<ValidateDownloadConditionsUseCase> validateDownloadConditionsUseCaseProvider,
      Provider<IssueSessionUseCase> issueSessionUseCaseProvider,
      Provider<DownloadStartUseCase> downloadStartUseCaseProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    return new DownloadVolumeUseCase_Factory(validateDownloadConditionsUseCaseProvider, issueSessionUseCaseProvider, downloadStartUseCaseProvider, downloadManagerProvider);
  }

  public static DownloadVolumeUseCase newInstance(
      ValidateDownloadConditionsUseCase validateDownloadConditionsUseCase,
      IssueSessionUseCase issueSessionUseCase, DownloadStartUseCase downloadStartUseCase,
      DownloadManager downloadManager) {
    return new DownloadVolumeUseCase(validateDownloadConditionsUseCase, issueSessionUseCase, downloadStartUseCase, downloadManager);
  }
}
