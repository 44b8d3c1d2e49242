/*
 * Builds MakeLocalViewerParamsUseCase instances for Dagger by composing two other use cases:
 * CanOpenBookWithPublusViewerUseCase and EnabledDrmLicenseUseCase. The factory takes no Context or
 * repository and keeps one provider per use case. get() resolves both and passes them to
 * newInstance, which calls the constructor.
 */
package com.galratix.app.books.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MakeLocalViewerParamsUseCase_Factory implements Factory<MakeLocalViewerParamsUseCase> {
  private final Provider<CanOpenBookWithPublusViewerUseCase> canOpenBookWithPublusViewerUseCaseProvider;

  /**
   * Resolved second, after canOpenBookWithPublusViewerUseCaseProvider.
   */
  private final Provider<EnabledDrmLicenseUseCase> enabledDrmLicenseUseCaseProvider;

  public MakeLocalViewerParamsUseCase_Factory(
      Provider<CanOpenBookWithPublusViewerUseCase> canOpenBookWithPublusViewerUseCaseProvider,
      Provider<EnabledDrmLicenseUseCase> enabledDrmLicenseUseCaseProvider) {
    this.canOpenBookWithPublusViewerUseCaseProvider = canOpenBookWithPublusViewerUseCaseProvider;
    this.enabledDrmLicenseUseCaseProvider = enabledDrmLicenseUseCaseProvider;
  }

  @Override
  public MakeLocalViewerParamsUseCase get() {
    // Arguments are evaluated left to right, so if building the first nested use case throws, the
    // second provider is never called.
    return newInstance(canOpenBookWithPublusViewerUseCaseProvider.get(), enabledDrmLicenseUseCaseProvider.get());
  }

  public static MakeLocalViewerParamsUseCase_Factory create(
      Provider<CanOpenBookWithPublusViewerUseCase> canOpenBookWithPublusViewerUseCaseProvider,
      Provider<EnabledDrmLicenseUseCase> enabledDrmLicenseUseCaseProvider) {
    return new MakeLocalViewerParamsUseCase_Factory(canOpenBookWithPublusViewerUseCaseProvider, enabledDrmLicenseUseCaseProvider);
  }

  /**
   * Callers that already hold both use cases can construct the params use case here without any
   * provider.
   */
  public static MakeLocalViewerParamsUseCase newInstance(
      CanOpenBookWithPublusViewerUseCase canOpenBookWithPublusViewerUseCase,
      EnabledDrmLicenseUseCase enabledDrmLicenseUseCase) {
    return new MakeLocalViewerParamsUseCase(canOpenBookWithPublusViewerUseCase, enabledDrmLicenseUseCase);
  }
}
