/*
 * Supplies ValidateDownloadConditionsUseCase instances to Dagger by resolving five dependencies
 * from their providers and handing them to the module's provide method. get() is the per-request
 * path: it pulls a Context, the token and auth-session repositories, the divided-file-size use
 * case and the preference helper, then delegates to the static provide method, which rejects a
 * null result. The factory keeps only the five providers and holds no built instance, so each call
 * returns whatever the module method returns at that moment.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.AuthSessionRepository;
import com.galratix.app.books.domain.repository.TokenRepository;
import com.galratix.app.books.domain.usecase.GetDividedFileSizeUseCase;
import com.galratix.app.books.domain.usecase.ValidateDownloadConditionsUseCase;
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope and ApplicationContext qualifier are recorded here as metadata only; nothing
 * in this class caches the result or checks which Context it receives, so any single-instance
 * behaviour has to come from whatever wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UseCaseModule_ProvideValidateDownloadConditionsUseCaseFactory implements Factory<ValidateDownloadConditionsUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<AuthSessionRepository> authSessionRepositoryProvider;

  private final Provider<GetDividedFileSizeUseCase> getDividedFileSizeUseCaseProvider;

  private final Provider<PreferenceHelper> preferenceHelperProvider;

  public UseCaseModule_ProvideValidateDownloadConditionsUseCaseFactory(
      Provider<Context> contextProvider, Provider<TokenRepository> tokenRepositoryProvider,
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
    // Arguments are evaluated left to right, so the providers are queried in constructor order,
    // Context first and preference helper last; if one throws, the later ones are never asked.
    return provideValidateDownloadConditionsUseCase(contextProvider.get(), tokenRepositoryProvider.get(), authSessionRepositoryProvider.get(), getDividedFileSizeUseCaseProvider.get(), preferenceHelperProvider.get());
  }

  public static UseCaseModule_ProvideValidateDownloadConditionsUseCaseFactory create(
      Provider<Context> contextProvider, Provider<TokenRepository> tokenRepositoryProvider,
      Provider<AuthSessionRepository> authSessionRepositoryProvider,
      Provider<GetDividedFileSizeUseCase> getDividedFileSizeUseCaseProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    return new UseCaseModule_ProvideValidateDownloadConditionsUseCaseFactory(contextProvider, tokenRepositoryProvider, authSessionRepositoryProvider, getDividedFileSizeUseCaseProvider, preferenceHelperProvider);
  }

  public static ValidateDownloadConditionsUseCase provideValidateDownloadConditionsUseCase(
      Context context, TokenRepository tokenRepository,
      AuthSessionRepository authSessionRepository,
      GetDividedFileSizeUseCase getDividedFileSizeUseCase, PreferenceHelper preferenceHelper) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // callers of get() never receive a null use case.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideValidateDownloadConditionsUseCase(context, tokenRepository, authSessionRepository, getDividedFileSizeUseCase, preferenceHelper));
  }
}
