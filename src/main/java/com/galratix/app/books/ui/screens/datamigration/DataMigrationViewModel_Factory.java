/*
 * Builds DataMigrationViewModel instances for Dagger. The factory keeps one Provider per
 * constructor dependency and resolves all five on each get, in constructor order. The static
 * create method wraps providers in a new factory, and newInstance constructs the view model from
 * values that are already resolved. The qualifier metadata is empty, so the Application and the
 * other dependencies come from plain, unqualified bindings.
 */
package com.galratix.app.books.ui.screens.datamigration;

import android.app.Application;

import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.app.books.domain.usecase.AllocateShelfListUseCase;
import com.galratix.app.books.domain.usecase.RestoreShelfJsonUseCase;
import com.galratix.app.books.domain.usecase.SaveShelfJsonUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataMigrationViewModel_Factory implements Factory<DataMigrationViewModel> {
  /**
   * Providers are held rather than values, so nothing is resolved until get is called.
   */
  private final Provider<Application> applicationContextProvider;

  private final Provider<DMMAuthSDK> authSDKProvider;

  private final Provider<SaveShelfJsonUseCase> saveUseCaseProvider;

  private final Provider<RestoreShelfJsonUseCase> restoreUsCaseProvider;

  private final Provider<AllocateShelfListUseCase> allocateShelfListUseCaseProvider;

  /**
   * Only stores the providers. The five arguments are wired by position, so their order must match
   * get and create.
   */
  public DataMigrationViewModel_Factory(Provider<Application> applicationContextProvider,
      Provider<DMMAuthSDK> authSDKProvider, Provider<SaveShelfJsonUseCase> saveUseCaseProvider,
      Provider<RestoreShelfJsonUseCase> restoreUsCaseProvider,
      Provider<AllocateShelfListUseCase> allocateShelfListUseCaseProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.authSDKProvider = authSDKProvider;
    this.saveUseCaseProvider = saveUseCaseProvider;
    this.restoreUsCaseProvider = restoreUsCaseProvider;
    this.allocateShelfListUseCaseProvider = allocateShelfListUseCaseProvider;
  }

  /**
   * No scope is recorded, so every call resolves all five providers again and returns a new view
   * model. If any provider throws, the exception propagates and no instance is produced.
   */
  @Override
  public DataMigrationViewModel get() {
    return newInstance(applicationContextProvider.get(), authSDKProvider.get(), saveUseCaseProvider.get(), restoreUsCaseProvider.get(), allocateShelfListUseCaseProvider.get());
  }

  /**
   * Static entry point for generated component code. It is equivalent to calling the constructor
   * with the same argument order.
   */
  public static DataMigrationViewModel_Factory create(
      Provider<Application> applicationContextProvider, Provider<DMMAuthSDK> authSDKProvider,
      Provider<SaveShelfJsonUseCase> saveUseCaseProvider,
      Provider<RestoreShelfJsonUseCase> restoreUsCaseProvider,
      Provider<AllocateShelfListUseCase> allocateShelfListUseCaseProvider) {
    return new DataMigrationViewModel_Factory(applicationContextProvider, authSDKProvider, saveUseCaseProvider, restoreUsCaseProvider, allocateShelfListUseCaseProvider);
  }

  /**
   * Skips the providers, so the caller supplies every dependency directly. Its parameter order
   * mirrors DataMigrationViewModel's constructor and must change together with it.
   */
  public static DataMigrationViewModel newInstance(Application applicationContext,
      DMMAuthSDK authSDK, SaveShelfJsonUseCase saveUseCase,
      RestoreShelfJsonUseCase restoreUsCase,
      AllocateShelfListUseCase allocateShelfListUseCase) {
    return new DataMigrationViewModel(applicationContext, authSDK, saveUseCase, restoreUsCase, allocateShelfListUseCase);
  }
}
