/*
 * Constructs CanOpenBookWithPublusViewerUseCase from a Context and an auth SDK object, both drawn
 * from stored providers each time get() is called.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.android.lib.auth.DMMAuthSDK;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CanOpenBookWithPublusViewerUseCase_Factory implements Factory<CanOpenBookWithPublusViewerUseCase> {
  private final Provider<Context> contextProvider;

  // Kept as a provider so the SDK object is resolved only when a use case is built, not when this
  // factory is created.
  private final Provider<DMMAuthSDK> dmmAuthSDKProvider;

  public CanOpenBookWithPublusViewerUseCase_Factory(Provider<Context> contextProvider,
      Provider<DMMAuthSDK> dmmAuthSDKProvider) {
    this.contextProvider = contextProvider;
    this.dmmAuthSDKProvider = dmmAuthSDKProvider;
  }

  @Override
  public CanOpenBookWithPublusViewerUseCase get() {
    // Context is resolved first, then the SDK object; every call constructs a new use case.
    return newInstance(contextProvider.get(), dmmAuthSDKProvider.get());
  }

  public static CanOpenBookWithPublusViewerUseCase_Factory create(Provider<Context> contextProvider,
      Provider<DMMAuthSDK> dmmAuthSDKProvider) {
    return new CanOpenBookWithPublusViewerUseCase_Factory(contextProvider, dmmAuthSDKProvider);
  }

  // Static builder for callers that already hold both values.
  public static CanOpenBookWithPublusViewerUseCase newInstance(Context context,
      DMMAuthSDK dmmAuthSDK) {
    return new CanOpenBookWithPublusViewerUseCase(context, dmmAuthSDK);
  }
}
