/*
 * Supplies a MakeLocalViewerParamsUseCase to the injector. get() takes one
 * CanOpenBookWithPublusViewerUseCase and one EnabledDrmLicenseUseCase from the stored providers
 * and passes both to the static provide method. That method builds the object through
 * UseCaseModule.INSTANCE and rejects a null result. No instance is cached here, so each get() call
 * queries both providers and runs the module method again.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.usecase.CanOpenBookWithPublusViewerUseCase;
import com.galratix.app.books.domain.usecase.EnabledDrmLicenseUseCase;
import com.galratix.app.books.domain.usecase.MakeLocalViewerParamsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideMakeLocalViewerParamsUseCaseFactory implements Factory<MakeLocalViewerParamsUseCase> {
  private final Provider<CanOpenBookWithPublusViewerUseCase> canOpenBookWithPublusViewerUseCaseProvider;

  private final Provider<EnabledDrmLicenseUseCase> enabledDrmLicenseUseCaseProvider;

  public UseCaseModule_ProvideMakeLocalViewerParamsUseCaseFactory(
      Provider<CanOpenBookWithPublusViewerUseCase> canOpenBookWithPublusViewerUseCaseProvider,
      Provider<EnabledDrmLicenseUseCase> enabledDrmLicenseUseCaseProvider) {
    // Providers are only stored, not called, so building the factory creates neither use case;
    // they are resolved at each get().
    this.canOpenBookWithPublusViewerUseCaseProvider = canOpenBookWithPublusViewerUseCaseProvider;
    this.enabledDrmLicenseUseCaseProvider = enabledDrmLicenseUseCaseProvider;
  }

  @Override
  public MakeLocalViewerParamsUseCase get() {
    // Argument order must match provideMakeLocalViewerParamsUseCase: the viewer check comes first,
    // the DRM licence use case second.
    return provideMakeLocalViewerParamsUseCase(canOpenBookWithPublusViewerUseCaseProvider.get(), enabledDrmLicenseUseCaseProvider.get());
  }

  public static UseCaseModule_ProvideMakeLocalViewerParamsUseCaseFactory create(
      Provider<CanOpenBookWithPublusViewerUseCase> canOpenBookWithPublusViewerUseCaseProvider,
      Provider<EnabledDrmLicenseUseCase> enabledDrmLicenseUseCaseProvider) {
    return new UseCaseModule_ProvideMakeLocalViewerParamsUseCaseFactory(canOpenBookWithPublusViewerUseCaseProvider, enabledDrmLicenseUseCaseProvider);
  }

  public static MakeLocalViewerParamsUseCase provideMakeLocalViewerParamsUseCase(
      CanOpenBookWithPublusViewerUseCase canOpenBookWithPublusViewerUseCase,
      EnabledDrmLicenseUseCase enabledDrmLicenseUseCase) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get() never hands null to an injection site.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideMakeLocalViewerParamsUseCase(canOpenBookWithPublusViewerUseCase, enabledDrmLicenseUseCase));
  }
}
