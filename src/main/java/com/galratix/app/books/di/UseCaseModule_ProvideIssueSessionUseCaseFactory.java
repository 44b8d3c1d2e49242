/*
 * Builds IssueSessionUseCase objects from a TokenRepository and an AuthSessionRepository. Each
 * get() resolves both providers, token repository first, and passes them to
 * provideIssueSessionUseCase. That method obtains the use case from UseCaseModule.INSTANCE and
 * throws if it is null.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.AuthSessionRepository;
import com.galratix.app.books.domain.repository.TokenRepository;
import com.galratix.app.books.domain.usecase.IssueSessionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideIssueSessionUseCaseFactory implements Factory<IssueSessionUseCase> {
  /**
   * Both repository providers are fixed at construction. The factory never caches what they
   * return, so whether instances are shared depends on the providers passed to create().
   */
  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<AuthSessionRepository> authSessionRepositoryProvider;

  public UseCaseModule_ProvideIssueSessionUseCaseFactory(
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<AuthSessionRepository> authSessionRepositoryProvider) {
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.authSessionRepositoryProvider = authSessionRepositoryProvider;
  }

  @Override
  public IssueSessionUseCase get() {
    return provideIssueSessionUseCase(tokenRepositoryProvider.get(), authSessionRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideIssueSessionUseCaseFactory create(
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<AuthSessionRepository> authSessionRepositoryProvider) {
    return new UseCaseModule_ProvideIssueSessionUseCaseFactory(tokenRepositoryProvider, authSessionRepositoryProvider);
  }

  public static IssueSessionUseCase provideIssueSessionUseCase(
      TokenRepository tokenRepository, AuthSessionRepository authSessionRepository) {
    // Argument order matches the module method: token repository, then auth session repository.
    // The two types differ, so swapping them would not compile.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideIssueSessionUseCase(tokenRepository, authSessionRepository));
  }
}
