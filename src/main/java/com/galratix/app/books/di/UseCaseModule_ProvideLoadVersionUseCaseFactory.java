/*
 * Supplies LoadVersionUseCase from a VersionRepository, with no Context and no qualifiers
 * involved. get() resolves the repository provider and hands the repository through the static
 * helper to UseCaseModule.INSTANCE, which must not return null.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.VersionRepository;
import com.galratix.app.books.domain.usecase.LoadVersionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class UseCaseModule_ProvideLoadVersionUseCaseFactory implements Factory<LoadVersionUseCase> {
  private final Provider<VersionRepository> versionRepositoryProvider;

  public UseCaseModule_ProvideLoadVersionUseCaseFactory(
      Provider<VersionRepository> versionRepositoryProvider) {
    this.versionRepositoryProvider = versionRepositoryProvider;
  }

  @Override
  public LoadVersionUseCase get() {
    // The repository is fetched again on each call, so whether it is shared depends on that
    // repository's own binding scope.
    return provideLoadVersionUseCase(versionRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLoadVersionUseCaseFactory create(
      Provider<VersionRepository> versionRepositoryProvider) {
    return new UseCaseModule_ProvideLoadVersionUseCaseFactory(versionRepositoryProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module returns null; the
   * repository argument is not checked.
   */
  public static LoadVersionUseCase provideLoadVersionUseCase(VersionRepository versionRepository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadVersionUseCase(versionRepository));
  }
}
