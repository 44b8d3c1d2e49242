/*
 * Dagger factory for LoadReissueUrlUseCase, which needs an Android Context and a SessionRepository
 * supplied through the repositoryProvider field. get resolves both and returns a new use case
 * through newInstance.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.SessionRepository;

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
public final class LoadReissueUrlUseCase_Factory implements Factory<LoadReissueUrlUseCase> {
  private final Provider<Context> contextProvider;

  // The field name is generic, but the provider yields only SessionRepository; the type parameter
  // decides which binding Dagger injects.
  private final Provider<SessionRepository> repositoryProvider;

  public LoadReissueUrlUseCase_Factory(Provider<Context> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoadReissueUrlUseCase get() {
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static LoadReissueUrlUseCase_Factory create(Provider<Context> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    return new LoadReissueUrlUseCase_Factory(contextProvider, repositoryProvider);
  }

  public static LoadReissueUrlUseCase newInstance(Context context, SessionRepository repository) {
    return new LoadReissueUrlUseCase(context, repository);
  }
}
