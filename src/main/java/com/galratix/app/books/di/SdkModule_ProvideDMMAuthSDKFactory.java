/*
 * Supplies the auth SDK object built from the application context. get() resolves the context
 * Provider and calls the module. The singleton scope recorded on the class is not enforced here,
 * since every call reaches the module again.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.android.lib.auth.DMMAuthSDK;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SdkModule_ProvideDMMAuthSDKFactory implements Factory<DMMAuthSDK> {
  private final Provider<Context> contextProvider;

  public SdkModule_ProvideDMMAuthSDKFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DMMAuthSDK get() {
    return provideDMMAuthSDK(contextProvider.get());
  }

  public static SdkModule_ProvideDMMAuthSDKFactory create(Provider<Context> contextProvider) {
    return new SdkModule_ProvideDMMAuthSDKFactory(contextProvider);
  }

  /**
   * A null SDK from the module throws here rather than at its first use.
   */
  public static DMMAuthSDK provideDMMAuthSDK(Context context) {
    return Preconditions.checkNotNullFromProvides(SdkModule.INSTANCE.provideDMMAuthSDK(context));
  }
}
