/*
 * Builds NewIssueSessionUseCase objects for Dagger with a DmmAuthRepository as the single
 * dependency. get() resolves it from the stored provider and passes it to newInstance.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.DmmAuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NewIssueSessionUseCase_Factory implements Factory<NewIssueSessionUseCase> {
  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  public NewIssueSessionUseCase_Factory(Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
  }

  @Override
  public NewIssueSessionUseCase get() {
    // The repository is requested anew on each call and wrapped in a new use case, and any
    // exception from the provider propagates to the caller.
    return newInstance(dmmAuthRepositoryProvider.get());
  }

  public static NewIssueSessionUseCase_Factory create(
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    return new NewIssueSessionUseCase_Factory(dmmAuthRepositoryProvider);
  }

  /**
   * Skips the provider when a repository is already available.
   */
  public static NewIssueSessionUseCase newInstance(DmmAuthRepository dmmAuthRepository) {
    return new NewIssueSessionUseCase(dmmAuthRepository);
  }
}
