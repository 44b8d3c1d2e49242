/*
 * Creates LoadVersionUseCase objects for Dagger from a single VersionRepository provider, which
 * get() resolves and passes to the constructor through newInstance.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.VersionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadVersionUseCase_Factory implements Factory<LoadVersionUseCase> {
  /**
   * Holds the only dependency, matching the constructor's single repository parameter.
   */
  private final Provider<VersionRepository> repositoryProvider;

  public LoadVersionUseCase_Factory(Provider<VersionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoadVersionUseCase get() {
    // Each call builds a separate use case around whatever repository the provider returns.
    return newInstance(repositoryProvider.get());
  }

  public static LoadVersionUseCase_Factory create(Provider<VersionRepository> repositoryProvider) {
    return new LoadVersionUseCase_Factory(repositoryProvider);
  }

  public static LoadVersionUseCase newInstance(VersionRepository repository) {
    return new LoadVersionUseCase(repository);
  }
}
