/*
 * Builds IssueSessionUseCase objects for Dagger from a TokenRepository provider and an
 * AuthSessionRepository provider. create wraps both providers in a new factory, and each get
 * resolves them in constructor order and passes them to newInstance. Because nothing is cached,
 * each call produces a separate use case.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.AuthSessionRepository;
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
    "rawtypes"
})
public final class IssueSessionUseCase_Factory implements Factory<IssueSessionUseCase> {
  // The token repository is fetched before the auth session repository on each get.
  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<AuthSessionRepository> authSessionRepositoryProvider;

  public IssueSessionUseCase_Factory(Provider<TokenRepository> tokenRepositoryProvider,
      Provider<AuthSessionRepository> authSessionRepositoryProvider) {
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.authSessionRepositoryProvider = authSessionRepositoryProvider;
  }

  @Override
  public IssueSessionUseCase get() {
    // If either provider throws, the exception propagates and no use case is created.
    return newInstance(tokenRepositoryProvider.get(), authSessionRepositoryProvider.get());
  }

  public static IssueSessionUseCase_Factory create(
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<AuthSessionRepository> authSessionRepositoryProvider) {
    return new IssueSessionUseCase_Factory(tokenRepositoryProvider, authSessionRepositoryProvider);
  }

  // Takes the two repositories directly, in the same order as the use case constructor.
  public static IssueSessionUseCase newInstance(TokenRepository tokenRepository,
      AuthSessionRepository authSessionRepository) {
    return new IssueSessionUseCase(tokenRepository, authSessionRepository);
  }
}
