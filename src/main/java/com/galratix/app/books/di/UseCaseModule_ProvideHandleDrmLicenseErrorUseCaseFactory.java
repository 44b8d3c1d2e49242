/*
 * Supplies HandleDrmLicenseErrorUseCase objects from UseCaseModule.INSTANCE. The module method
 * takes no arguments, so the factory holds no providers and one shared factory instance serves
 * every caller of create().
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.usecase.HandleDrmLicenseErrorUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideHandleDrmLicenseErrorUseCaseFactory implements Factory<HandleDrmLicenseErrorUseCase> {
  @Override
  public HandleDrmLicenseErrorUseCase get() {
    return provideHandleDrmLicenseErrorUseCase();
  }

  public static UseCaseModule_ProvideHandleDrmLicenseErrorUseCaseFactory create() {
    return InstanceHolder.instance();
  }

  public static HandleDrmLicenseErrorUseCase provideHandleDrmLicenseErrorUseCase() {
    // A null from the module method becomes an exception here instead of a null use case.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideHandleDrmLicenseErrorUseCase());
  }

  /**
   * The nested holder class is initialized only when instance() is first called. JVM class
   * initialization makes that single creation thread-safe without explicit locking.
   */
  private static final class InstanceHolder {
    private static final UseCaseModule_ProvideHandleDrmLicenseErrorUseCaseFactory INSTANCE = new UseCaseModule_ProvideHandleDrmLicenseErrorUseCaseFactory();

    static UseCaseModule_ProvideHandleDrmLicenseErrorUseCaseFactory instance() {
      return INSTANCE;
    }
  }
}
