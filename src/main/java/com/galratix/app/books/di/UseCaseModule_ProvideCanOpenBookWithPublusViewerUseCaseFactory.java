/*
 * Provides CanOpenBookWithPublusViewerUseCase from an application Context and a DMMAuthSDK
 * instance, passing both to UseCaseModule.INSTANCE. Unlike the repository-based factories, it
 * depends on the auth SDK object directly. The constructor and create take the same two providers
 * in the same order. The static provide method serves callers that already hold both values.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.app.books.domain.usecase.CanOpenBookWithPublusViewerUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The ApplicationContext qualifier metadata tells the graph which Context binding feeds
 * contextProvider.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideCanOpenBookWithPublusViewerUseCaseFactory implements Factory<CanOpenBookWithPublusViewerUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<DMMAuthSDK> dmmAuthSDKProvider;

  public UseCaseModule_ProvideCanOpenBookWithPublusViewerUseCaseFactory(
      Provider<Context> contextProvider, Provider<DMMAuthSDK> dmmAuthSDKProvider) {
    this.contextProvider = contextProvider;
    this.dmmAuthSDKProvider = dmmAuthSDKProvider;
  }

  @Override
  public CanOpenBookWithPublusViewerUseCase get() {
    // The Context is resolved first and then the SDK, and both are resolved again on every call.
    return provideCanOpenBookWithPublusViewerUseCase(contextProvider.get(), dmmAuthSDKProvider.get());
  }

  public static UseCaseModule_ProvideCanOpenBookWithPublusViewerUseCaseFactory create(
      Provider<Context> contextProvider, Provider<DMMAuthSDK> dmmAuthSDKProvider) {
    return new UseCaseModule_ProvideCanOpenBookWithPublusViewerUseCaseFactory(contextProvider, dmmAuthSDKProvider);
  }

  public static CanOpenBookWithPublusViewerUseCase provideCanOpenBookWithPublusViewerUseCase(
      Context context, DMMAuthSDK dmmAuthSDK) {
    // A null result from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideCanOpenBookWithPublusViewerUseCase(context, dmmAuthSDK));
  }
}
