/*
 * Provides a NewIssueSessionUseCase whose only dependency is a DmmAuthRepository. get() fetches
 * the repository and passes it to the static provide method, which builds the use case through
 * UseCaseModule.INSTANCE and rejects a null result. The class holds no instance of its own.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.usecase.NewIssueSessionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideNewIssueSessionUseCaseFactory implements Factory<NewIssueSessionUseCase> {
  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  public UseCaseModule_ProvideNewIssueSessionUseCaseFactory(
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
  }

  @Override
  public NewIssueSessionUseCase get() {
    // The repository is fetched anew on every call; whether it is shared depends on the provider
    // passed in.
    return provideNewIssueSessionUseCase(dmmAuthRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideNewIssueSessionUseCaseFactory create(
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    return new UseCaseModule_ProvideNewIssueSessionUseCaseFactory(dmmAuthRepositoryProvider);
  }

  public static NewIssueSessionUseCase provideNewIssueSessionUseCase(
      DmmAuthRepository dmmAuthRepository) {
    // Throws NullPointerException if the module returns null, keeping the non-null contract of
    // get().
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideNewIssueSessionUseCase(dmmAuthRepository));
  }
}
