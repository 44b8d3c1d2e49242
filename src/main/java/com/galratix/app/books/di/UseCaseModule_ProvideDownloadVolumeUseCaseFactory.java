/*
 * Supplies a DownloadVolumeUseCase composed from the application Context and three other use
 * cases: download-condition validation, session issuing and download start. get() resolves all
 * four providers in parameter order, passes them to UseCaseModule and rejects a null result.
 * Because its inputs are themselves use cases, one get() call can set off the construction of
 * those use cases through their own providers first.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.usecase.DownloadStartUseCase;
import com.galratix.app.books.domain.usecase.DownloadVolumeUseCase;
import com.galratix.app.books.domain.usecase.IssueSessionUseCase;
import com.galratix.app.books.domain.usecase.ValidateDownloadConditionsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideDownloadVolumeUseCaseFactory implements Factory<DownloadVolumeUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<ValidateDownloadConditionsUseCase> validateDownloadConditionsUseCaseProvider;

  private final Provider<IssueSessionUseCase> issueSessionUseCaseProvider;

  /**
   * Accepts the type that UseCaseModule_ProvideDownloadStartUseCaseFactory produces; whichever
   * provider is passed here decides whether a shared or new instance is used.
   */
  private final Provider<DownloadStartUseCase> downloadStartUseCaseProvider;

  public UseCaseModule_ProvideDownloadVolumeUseCaseFactory(Provider<Context> contextProvider,
      Provider<ValidateDownloadConditionsUseCase> validateDownloadConditionsUseCaseProvider,
      Provider<IssueSessionUseCase> issueSessionUseCaseProvider,
      Provider<DownloadStartUseCase> downloadStartUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.validateDownloadConditionsUseCaseProvider = validateDownloadConditionsUseCaseProvider;
    this.issueSessionUseCaseProvider = issueSessionUseCaseProvider;
    this.downloadStartUseCaseProvider = downloadStartUseCaseProvider;
  }

  @Override
  public DownloadVolumeUseCase get() {
    // Resolution order is Context, validation, session, then download start; an exception from any
    // provider aborts the call before the module method runs.
    return provideDownloadVolumeUseCase(contextProvider.get(), validateDownloadConditionsUseCaseProvider.get(), issueSessionUseCaseProvider.get(), downloadStartUseCaseProvider.get());
  }

  public static UseCaseModule_ProvideDownloadVolumeUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<ValidateDownloadConditionsUseCase> validateDownloadConditionsUseCaseProvider,
      Provider<IssueSessionUseCase> issueSessionUseCaseProvider,
      Provider<DownloadStartUseCase> downloadStartUseCaseProvider) {
    return new UseCaseModule_ProvideDownloadVolumeUseCaseFactory(contextProvider, validateDownloadConditionsUseCaseProvider, issueSessionUseCaseProvider, downloadStartUseCaseProvider);
  }

  /**
   * Lets a caller that already holds all four dependencies build the use case directly, with the
   * same null check on the module's return.
   */
  public static DownloadVolumeUseCase provideDownloadVolumeUseCase(Context context,
      ValidateDownloadConditionsUseCase validateDownloadConditionsUseCase,
      IssueSessionUseCase issueSessionUseCase, DownloadStartUseCase downloadStartUseCase) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideDownloadVolumeUseCase(context, validateDownloadConditionsUseCase, issueSessionUseCase, downloadStartUseCase));
  }
}
