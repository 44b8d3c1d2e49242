/*
 * Fills the two injected fields of a DmmApplication. The constructor and create only store the
 * providers; injectMembers calls get on each provider and hands the result to the matching static
 * setter, appThemeRepository first and applyDomainUseCase second. The static setters write the
 * field directly, so they can also be used with a value already in hand.
 */
package com.galratix.app.dmmbooks;

import com.galratix.app.books.domain.repository.AppThemeRepository;
import com.galratix.app.dmmbooks.domain.ApplyDomainUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DmmApplication_MembersInjector implements MembersInjector<DmmApplication> {
  private final Provider<AppThemeRepository> appThemeRepositoryProvider;

  private final Provider<ApplyDomainUseCase> applyDomainUseCaseProvider;

  public DmmApplication_MembersInjector(Provider<AppThemeRepository> appThemeRepositoryProvider,
      Provider<ApplyDomainUseCase> applyDomainUseCaseProvider) {
    this.appThemeRepositoryProvider = appThemeRepositoryProvider;
    this.applyDomainUseCaseProvider = applyDomainUseCaseProvider;
  }

  public static MembersInjector<DmmApplication> create(
      Provider<AppThemeRepository> appThemeRepositoryProvider,
      Provider<ApplyDomainUseCase> applyDomainUseCaseProvider) {
    return new DmmApplication_MembersInjector(appThemeRepositoryProvider, applyDomainUseCaseProvider);
  }

  /**
   * Providers are read each time this runs, not at construction, so repeated injection asks them
   * again; whether that yields a new object depends on each binding's scope.
   */
  @Override
  public void injectMembers(DmmApplication instance) {
    injectAppThemeRepository(instance, appThemeRepositoryProvider.get());
    injectApplyDomainUseCase(instance, applyDomainUseCaseProvider.get());
  }

  @InjectedFieldSignature("com.galratix.app.dmmbooks.DmmApplication.appThemeRepository")
  public static void injectAppThemeRepository(DmmApplication instance,
      AppThemeRepository appThemeRepository) {
    instance.appThemeRepository = appThemeRepository;
  }

  @InjectedFieldSignature("com.galratix.app.dmmbooks.DmmApplication.applyDomainUseCase")
  public static void injectApplyDomainUseCase(DmmApplication instance,
      ApplyDomainUseCase applyDomainUseCase) {
    instance.applyDomainUseCase = applyDomainUseCase;
  }
}
