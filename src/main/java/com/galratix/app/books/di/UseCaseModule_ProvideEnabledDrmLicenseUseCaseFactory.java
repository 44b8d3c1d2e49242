/*
 * Builds an EnabledDrmLicenseUseCase from the application Context and four DRM-related use cases:
 * error handling, license checking, new session issuing and license acquisition. The factory keeps
 * five providers and resolves none of them until get(), which fetches each in declared order and
 * passes them to UseCaseModule. A null from the module is converted into an exception. Since no
 * instance is held here, each get() goes through the module again.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.usecase.AcquireDrmLicenseUseCase;
import com.galratix.app.books.domain.usecase.CheckDrmLicenseUseCase;
import com.galratix.app.books.domain.usecase.EnabledDrmLicenseUseCase;
import com.galratix.app.books.domain.usecase.HandleDrmLicenseErrorUseCase;
import com.galratix.app.books.domain.usecase.NewIssueSessionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideEnabledDrmLicenseUseCaseFactory implements Factory<EnabledDrmLicenseUseCase> {
  private final Provider<Context> contextProvider;

  /**
   * The order of these providers is fixed by the module method's parameter list after Context;
   * because each has a distinct type, a mismatch would not compile.
   */
  private final Provider<HandleDrmLicenseErrorUseCase> handleDrmLicenseErrorUseCaseProvider;

  private final Provider<CheckDrmLicenseUseCase> checkDrmLicenseUseCaseProvider;

  private final Provider<NewIssueSessionUseCase> newIssueSessionUseCaseProvider;

  private final Provider<AcquireDrmLicenseUseCase> acquireDrmLicenseUseCaseProvider;

  public UseCaseModule_ProvideEnabledDrmLicenseUseCaseFactory(Provider<Context> contextProvider,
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
    // This call is the point where the whole DRM dependency chain is realised. For example, if
    // checkDrmLicenseUseCaseProvider throws, Context and the error handler have already been
    // resolved, but neither the session nor the acquisition provider is touched.
    return provideEnabledDrmLicenseUseCase(contextProvider.get(), handleDrmLicenseErrorUseCaseProvider.get(), checkDrmLicenseUseCaseProvider.get(), newIssueSessionUseCaseProvider.get(), acquireDrmLicenseUseCaseProvider.get());
  }

  public static UseCaseModule_ProvideEnabledDrmLicenseUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<HandleDrmLicenseErrorUseCase> handleDrmLicenseErrorUseCaseProvider,
      Provider<CheckDrmLicenseUseCase> checkDrmLicenseUseCaseProvider,
      Provider<NewIssueSessionUseCase> newIssueSessionUseCaseProvider,
      Provider<AcquireDrmLicenseUseCase> acquireDrmLicenseUseCaseProvider) {
    return new UseCaseModule_ProvideEnabledDrmLicenseUseCaseFactory(contextProvider, handleDrmLicenseErrorUseCaseProvider, checkDrmLicenseUseCaseProvider, newIssueSessionUseCaseProvider, acquireDrmLicenseUseCaseProvider);
  }

  /**
   * Static form used when the five inputs are already at hand; it performs no lookups of its own.
   */
  public static EnabledDrmLicenseUseCase provideEnabledDrmLicenseUseCase(Context context,
      HandleDrmLicenseErrorUseCase handleDrmLicenseErrorUseCase,
      CheckDrmLicenseUseCase checkDrmLicenseUseCase,
      NewIssueSessionUseCase newIssueSessionUseCase,
      AcquireDrmLicenseUseCase acquireDrmLicenseUseCase) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideEnabledDrmLicenseUseCase(context, handleDrmLicenseErrorUseCase, checkDrmLicenseUseCase, newIssueSessionUseCase, acquireDrmLicenseUseCase));
  }
}
