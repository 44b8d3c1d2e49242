/*
 * Builds ValidateDownloadConditionsUseCase objects from a context, token and auth session
 * repositories, a divided file size use case and a preference helper. Each get call resolves all
 * five providers and hands the values to newInstance, which calls the use case constructor. No
 * scope is declared, so every call returns a new use case.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.AuthSessionRepository;
import com.galratix.app.books.domain.repository.TokenRepository;
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Names the application-context qualifier, so the Context provider here is bound to the
 * application context rather than an activity one. Binding an activity context would not match
 * this qualifier.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ValidateDownloadConditionsUseCase_Factory implements Factory<ValidateDownloadConditionsUseCase> {
  // Providers are resolved lazily inside get, so none of the repositories or helpers is created
  // just by building this factory.
  private final Provider<Context> contextProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<AuthSessionRepository> authSessionRepositoryProvider;

  private final Provider<GetDividedFileSizeUseCase> getDividedFileSizeUseCaseProvider;

  private final Provider<PreferenceHelper> preferenceHelperProvider;

  public ValidateDownloadConditionsUseCase_Factory(Provider<Context> contextProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<AuthSessionRepository> authSessionRepositoryProvider,
      Provider<GetDividedFileSizeUseCase> getDividedFileSizeUseCaseProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    this.contextProvider = contextProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.authSessionRepositoryProvider = authSessionRepositoryProvider;
    this.getDividedFileSizeUseCaseProvider = getDividedFileSizeUseCaseProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
  }

  @Override
  public ValidateDownloadConditionsUseCase get() {
    // One get triggers exactly five provider lookups, in the same order as the constructor
    // parameters. If any lookup throws, no use case is built.
    return newInstance(contextProvider.get(), tokenRepositoryProvider.get(), authSessionRepositoryProvider.get(), getDividedFileSizeUseCaseProvider.get(), preferenceHelperProvider.get());
  }

  // Static wiring entry point; it only stores the providers and resolves nothing yet.
  public static ValidateDownloadConditionsUseCase_Factory create(Provider<Context> contextProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<AuthSessionRepository> authSessionRepositoryProvider,
      Provider<GetDividedFileSizeUseCase> getDividedFileSizeUseCaseProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    return new ValidateDownloadConditionsUseCase_Factory(contextProvider, tokenRepositoryProvider, authSessionRepositoryProvider, getDividedFileSizeUseCaseProvider, preferenceHelperProvider);
  }

  // Builds the use case from values already in hand, which lets callers skip the provider layer
  // entirely.
  public static ValidateDownloadConditionsUseCase newInstance(Context context,
      TokenRepository tokenRepository, AuthSessionRepository authSessionRepository,
      GetDividedFileSizeUseCase getDividedFileSizeUseCase, PreferenceHelper preferenceHelper) {
    return new ValidateDownloadConditionsUseCase(context, tokenRepository, authSessionRepository, getDividedFileSizeUseCase, preferenceHelper);
  }
}
