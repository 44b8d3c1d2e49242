/*
 * Builds EnabledDrmLicenseUseCase objects from a Context and four DRM-related use cases: error
 * handling, license check, new session issuing and license acquisition. The factory only stores
 * the five providers. On each get() it reads every one and passes the values to newInstance. It
 * holds no other state and caches nothing, so every call returns a fresh use case.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EnabledDrmLicenseUseCase_Factory implements Factory<EnabledDrmLicenseUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<HandleDrmLicenseErrorUseCase> handleDrmLicenseErrorUseCaseProvider;

  private final Provider<CheckDrmLicenseUseCase> checkDrmLicenseUseCaseProvider;

  private final Provider<NewIssueSessionUseCase> newIssueSessionUseCaseProvider;

  private final Provider<AcquireDrmLicenseUseCase> acquireDrmLicenseUseCaseProvider;

  /**
   * The five parameter types are distinct, so any reordering across this constructor, create and
   * newInstance fails to compile.
   */
  public EnabledDrmLicenseUseCase_Factory(Provider<Context> contextProvider,
      Provider<HandleDrmLicenseErrorUseCase> handleDrmLicenseErrorUseCaseProvider,
      Provider<CheckDrmLicenseUseCase> checkDrmLicenseUseCaseProvider,
      Provider<NewIssueSessionUseCase> newIssueSessionUseCaseProvider,
      Provider<AcquireDrmLicenseUseCase> acquireDrmLicenseUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.handleDrmLicenseErrorUseCaseProvider = handleDrmLicenseErrorUseCaseProvider;
    this.checkDrmLicenseUseCaseProvider = checkDrmLicenseUseCaseProvider;
    this.newIssueSessionUseCaseProvider = newIssueSessionUseCaseProvider;
    this.acquireDrmLicenseUseCaseProvider = acquireDrmLicenseUseCaseProvider;
  }

  @Override
  public EnabledDrmLicenseUseCase get() {
    // Provider reads happen in parameter order, Context first and acquisition last. Each dependent
    // use case provider may itself construct a new object per call, so one get() can build several
    // objects.
    return newInstance(contextProvider.get(), handleDrmLicenseErrorUseCaseProvider.get(), checkDrmLicenseUseCaseProvider.get(), newIssueSessionUseCaseProvider.get(), acquireDrmLicenseUseCaseProvider.get());
  }

  public static EnabledDrmLicenseUseCase_Factory create(Provider<Context> contextProvider,
      Provider<HandleDrmLicenseErrorUseCase> handleDrmLicenseErrorUseCaseProvider,
      Provider<CheckDrmLicenseUseCase> checkDrmLicenseUseCaseProvider,
      Provider<NewIssueSessionUseCase> newIssueSessionUseCaseProvider,
      Provider<AcquireDrmLicenseUseCase> acquireDrmLicenseUseCaseProvider) {
    return new EnabledDrmLicenseUseCase_Factory(contextProvider, handleDrmLicenseErrorUseCaseProvider, checkDrmLicenseUseCaseProvider, newIssueSessionUseCaseProvider, acquireDrmLicenseUseCaseProvider);
  }

  /**
   * Direct construction for callers that already have all five values, bypassing the providers.
   */
  public static EnabledDrmLicenseUseCase newInstance(Context context,
      HandleDrmLicenseErrorUseCase handleDrmLicenseErrorUseCase,
      CheckDrmLicenseUseCase checkDrmLicenseUseCase, NewIssueSessionUseCase newIssueSessionUseCase,
      AcquireDrmLicenseUseCase acquireDrmLicenseUseCase) {
    return new EnabledDrmLicenseUseCase(context, handleDrmLicenseErrorUseCase, checkDrmLicenseUseCase, newIssueSessionUseCase, acquireDrmLicenseUseCase);
  }
}
