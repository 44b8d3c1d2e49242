/*
 * Supplies SaveDownloadReadLogUseCase objects to Dagger from a single provider of the read-log
 * repository. Each get() takes a repository from that provider and passes it to
 * UseCaseModule.INSTANCE, and a null result is rejected.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.ReadLogRepository;
import com.galratix.app.books.domain.usecase.SaveDownloadReadLogUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only recorded here. get() caches nothing, so whether one instance is
 * reused depends on whatever wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UseCaseModule_ProvideSaveDownloadReadLogUseCaseFactory implements Factory<SaveDownloadReadLogUseCase> {
  private final Provider<ReadLogRepository> readLogRepositoryProvider;

  public UseCaseModule_ProvideSaveDownloadReadLogUseCaseFactory(
      Provider<ReadLogRepository> readLogRepositoryProvider) {
    this.readLogRepositoryProvider = readLogRepositoryProvider;
  }

  @Override
  public SaveDownloadReadLogUseCase get() {
    return provideSaveDownloadReadLogUseCase(readLogRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideSaveDownloadReadLogUseCaseFactory create(
      Provider<ReadLogRepository> readLogRepositoryProvider) {
    return new UseCaseModule_ProvideSaveDownloadReadLogUseCaseFactory(readLogRepositoryProvider);
  }

  public static SaveDownloadReadLogUseCase provideSaveDownloadReadLogUseCase(
      ReadLogRepository readLogRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null use case never leaves this method.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideSaveDownloadReadLogUseCase(readLogRepository));
  }
}
