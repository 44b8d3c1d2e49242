/*
 * Supplies LoginViewModel objects from six providers: an ApplicationContext-qualified Context,
 * three use cases, a CSAM status repository and an auth repository. create only stores the
 * providers. get reads all six on each call, in constructor order, and passes the values to
 * newInstance, where the LoginViewModel constructor is called. The factory keeps no state beyond
 * the provider references.
 */
package com.galratix.app.dmmbooks.loginsdk;

import android.content.Context;

import com.galratix.app.books.domain.repository.ControlCSAMStatusRepository;
import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.usecase.LoadCSAMCountryUseCase;
import com.galratix.app.books.domain.usecase.LoadCSAMRemediesUseCase;
import com.galratix.app.books.domain.usecase.NewIssueSessionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  // ApplicationContext is the only qualifier in the class metadata, and this is the only Context
  // dependency it can apply to.
  private final Provider<Context> contextProvider;

  private final Provider<NewIssueSessionUseCase> newIssueSessionUseCaseProvider;

  // Field names do not always follow their types, for example csamCountry for
  // LoadCSAMCountryUseCase and controlCSAMState for ControlCSAMStatusRepository, so match fields
  // to arguments by type.
  private final Provider<LoadCSAMCountryUseCase> csamCountryUseCaseProvider;

  private final Provider<LoadCSAMRemediesUseCase> csamRemediesUseCaseProvider;

  private final Provider<ControlCSAMStatusRepository> controlCSAMStateRepositoryProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  public LoginViewModel_Factory(Provider<Context> contextProvider,
      Provider<NewIssueSessionUseCase> newIssueSessionUseCaseProvider,
      Provider<LoadCSAMCountryUseCase> csamCountryUseCaseProvider,
      Provider<LoadCSAMRemediesUseCase> csamRemediesUseCaseProvider,
      Provider<ControlCSAMStatusRepository> controlCSAMStateRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.newIssueSessionUseCaseProvider = newIssueSessionUseCaseProvider;
    this.csamCountryUseCaseProvider = csamCountryUseCaseProvider;
    this.csamRemediesUseCaseProvider = csamRemediesUseCaseProvider;
    this.controlCSAMStateRepositoryProvider = controlCSAMStateRepositoryProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
  }

  // Nothing is cached: every call asks all six providers again and builds a new view model, so any
  // reuse must happen outside this factory.
  @Override
  public LoginViewModel get() {
    return newInstance(contextProvider.get(), newIssueSessionUseCaseProvider.get(), csamCountryUseCaseProvider.get(), csamRemediesUseCaseProvider.get(), controlCSAMStateRepositoryProvider.get(), dmmAuthRepositoryProvider.get());
  }

  // Only wraps the providers; none is read until get is called.
  public static LoginViewModel_Factory create(Provider<Context> contextProvider,
      Provider<NewIssueSessionUseCase> newIssueSessionUseCaseProvider,
      Provider<LoadCSAMCountryUseCase> csamCountryUseCaseProvider,
      Provider<LoadCSAMRemediesUseCase> csamRemediesUseCaseProvider,
      Provider<ControlCSAMStatusRepository> controlCSAMStateRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    return new LoginViewModel_Factory(contextProvider, newIssueSessionUseCaseProvider, csamCountryUseCaseProvider, csamRemediesUseCaseProvider, controlCSAMStateRepositoryProvider, dmmAuthRepositoryProvider);
  }

  // Arguments go to the LoginViewModel constructor by position, so any change to that
  // constructor's parameters has to be made here and in get as well.
  public static LoginViewModel newInstance(Context context,
      NewIssueSessionUseCase newIssueSessionUseCase, LoadCSAMCountryUseCase csamCountryUseCase,
      LoadCSAMRemediesUseCase csamRemediesUseCase,
      ControlCSAMStatusRepository controlCSAMStateRepository,
      DmmAuthRepository dmmAuthRepository) {
    return new LoginViewModel(context, newIssueSessionUseCase, csamCountryUseCase, csamRemediesUseCase, controlCSAMStateRepository, dmmAuthRepository);
  }
}
