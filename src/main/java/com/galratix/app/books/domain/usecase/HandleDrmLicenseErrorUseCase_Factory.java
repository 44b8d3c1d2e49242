/*
 * Builds HandleDrmLicenseErrorUseCase objects, which need no dependencies, so one shared factory
 * serves every caller and each get constructs a fresh use case.
 */
package com.galratix.app.books.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HandleDrmLicenseErrorUseCase_Factory implements Factory<HandleDrmLicenseErrorUseCase> {
  @Override
  public HandleDrmLicenseErrorUseCase get() {
    return newInstance();
  }

  public static HandleDrmLicenseErrorUseCase_Factory create() {
    // Returns the same factory on every call. The holder class, and with it INSTANCE, is
    // initialised only when first used here.
    return InstanceHolder.INSTANCE;
  }

  public static HandleDrmLicenseErrorUseCase newInstance() {
    return new HandleDrmLicenseErrorUseCase();
  }

  private static final class InstanceHolder {
    private static final HandleDrmLicenseErrorUseCase_Factory INSTANCE = new HandleDrmLicenseErrorUseCase_Factory();
  }
}
