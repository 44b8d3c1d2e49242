/*
 * Supplies SaveBrowseReadLogUseCase, built by UseCaseModule from a single ReadLogRepository. The
 * module method is named provideBrowseReadLogUseCase while the type it returns is
 * SaveBrowseReadLogUseCase, so look up both names when tracing it.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.ReadLogRepository;
import com.galratix.app.books.domain.usecase.SaveBrowseReadLogUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideBrowseReadLogUseCaseFactory implements Factory<SaveBrowseReadLogUseCase> {
  private final Provider<ReadLogRepository> readLogRepositoryProvider;

  public UseCaseModule_ProvideBrowseReadLogUseCaseFactory(
      Provider<ReadLogRepository> readLogRepositoryProvider) {
    this.readLogRepositoryProvider = readLogRepositoryProvider;
  }

  @Override
  public SaveBrowseReadLogUseCase get() {
    // The repository is fetched from its provider on every call, so each get yields a new use case
    // built around whatever that provider returns.
    return provideBrowseReadLogUseCase(readLogRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideBrowseReadLogUseCaseFactory create(
      Provider<ReadLogRepository> readLogRepositoryProvider) {
    return new UseCaseModule_ProvideBrowseReadLogUseCaseFactory(readLogRepositoryProvider);
  }

  public static SaveBrowseReadLogUseCase provideBrowseReadLogUseCase(
      ReadLogRepository readLogRepository) {
    // A null result from the module throws here instead of being passed on.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideBrowseReadLogUseCase(readLogRepository));
  }
}
