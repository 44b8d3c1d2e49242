/*
 * Constructs AddBuyLaterUseCase by pulling a Context, the buy-later repository, the token
 * repository and the auth-session repository from four stored providers and passing them straight
 * to the constructor. The factory holds no state beyond those providers, so every get() produces a
 * separate instance with freshly resolved dependencies.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.AuthSessionRepository;
import com.galratix.app.books.domain.repository.BuyLaterRepository;
import com.galratix.app.books.domain.repository.TokenRepository;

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
public final class AddBuyLaterUseCase_Factory implements Factory<AddBuyLaterUseCase> {
  // The Context binding here carries no qualifier, unlike the ApplicationContext-qualified one in
  // the download-conditions factory.
  private final Provider<Context> contextProvider;

  private final Provider<BuyLaterRepository> repositoryProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<AuthSessionRepository> authSessionRepositoryProvider;

  public AddBuyLaterUseCase_Factory(Provider<Context> contextProvider,
      Provider<BuyLaterRepository> repositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<AuthSessionRepository> authSessionRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.authSessionRepositoryProvider = authSessionRepositoryProvider;
  }

  @Override
  public AddBuyLaterUseCase get() {
    // Providers are read in the constructor's parameter order because Java evaluates arguments
    // left to right; an exception from an earlier provider stops the later ones from being asked.
    return newInstance(contextProvider.get(), repositoryProvider.get(), tokenRepositoryProvider.get(), authSessionRepositoryProvider.get());
  }

  public static AddBuyLaterUseCase_Factory create(Provider<Context> contextProvider,
      Provider<BuyLaterRepository> repositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<AuthSessionRepository> authSessionRepositoryProvider) {
    return new AddBuyLaterUseCase_Factory(contextProvider, repositoryProvider, tokenRepositoryProvider, authSessionRepositoryProvider);
  }

  // Static entry for building the use case from already resolved values, bypassing all four
  // providers.
  public static AddBuyLaterUseCase newInstance(Context context, BuyLaterRepository repository,
      TokenRepository tokenRepository, AuthSessionRepository authSessionRepository) {
    return new AddBuyLaterUseCase(context, repository, tokenRepository, authSessionRepository);
  }
}
