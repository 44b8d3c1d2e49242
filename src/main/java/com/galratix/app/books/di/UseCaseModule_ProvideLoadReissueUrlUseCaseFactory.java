/*
 * Supplies a LoadReissueUrlUseCase to the dependency graph. get() pulls a Context and a
 * SessionRepository from their providers and passes them to the static provide method. That method
 * asks UseCaseModule.INSTANCE to build the use case and throws a NullPointerException if the
 * module returns null. The factory holds only the two providers and keeps no built instance.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.SessionRepository;
import com.galratix.app.books.domain.usecase.LoadReissueUrlUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The metadata marks the Context dependency as carrying the application-context qualifier and the
 * binding as Singleton-scoped. get() itself does not cache, so each call asks the module again.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
public final class UseCaseModule_ProvideLoadReissueUrlUseCaseFactory implements Factory<LoadReissueUrlUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public UseCaseModule_ProvideLoadReissueUrlUseCaseFactory(Provider<Context> contextProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public LoadReissueUrlUseCase get() {
    return provideLoadReissueUrlUseCase(contextProvider.get(), sessionRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLoadReissueUrlUseCaseFactory create(
      Provider<Context> contextProvider, Provider<SessionRepository> sessionRepositoryProvider) {
    return new UseCaseModule_ProvideLoadReissueUrlUseCaseFactory(contextProvider, sessionRepositoryProvider);
  }

  /**
   * Static so callers that already hold both dependencies can build the use case without creating
   * a factory or wrapping values in providers.
   */
  public static LoadReissueUrlUseCase provideLoadReissueUrlUseCase(Context context,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadReissueUrlUseCase(context, sessionRepository));
  }
}
