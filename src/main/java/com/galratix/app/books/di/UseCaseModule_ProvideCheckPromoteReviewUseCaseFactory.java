/*
 * Provides CheckPromoteReviewUseCase from a ReviewInfoRepository and a ReadLogRepository.
 * ReadLogRepository is also the only input of the SaveBrowseReadLogUseCase factory, so both use
 * cases may share one repository instance if its binding is scoped. Resolution happens at get
 * time, review info first and then read log, followed by the module call and its null check.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.ReadLogRepository;
import com.galratix.app.books.domain.repository.ReviewInfoRepository;
import com.galratix.app.books.domain.usecase.CheckPromoteReviewUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideCheckPromoteReviewUseCaseFactory implements Factory<CheckPromoteReviewUseCase> {
  /**
   * Held as a provider rather than a value, so the repository is not built until get runs or a
   * caller of the static method supplies it.
   */
  private final Provider<ReviewInfoRepository> reviewInfoRepositoryProvider;

  private final Provider<ReadLogRepository> readLogRepositoryProvider;

  public UseCaseModule_ProvideCheckPromoteReviewUseCaseFactory(
      Provider<ReviewInfoRepository> reviewInfoRepositoryProvider,
      Provider<ReadLogRepository> readLogRepositoryProvider) {
    this.reviewInfoRepositoryProvider = reviewInfoRepositoryProvider;
    this.readLogRepositoryProvider = readLogRepositoryProvider;
  }

  @Override
  public CheckPromoteReviewUseCase get() {
    return provideCheckPromoteReviewUseCase(reviewInfoRepositoryProvider.get(), readLogRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideCheckPromoteReviewUseCaseFactory create(
      Provider<ReviewInfoRepository> reviewInfoRepositoryProvider,
      Provider<ReadLogRepository> readLogRepositoryProvider) {
    return new UseCaseModule_ProvideCheckPromoteReviewUseCaseFactory(reviewInfoRepositoryProvider, readLogRepositoryProvider);
  }

  public static CheckPromoteReviewUseCase provideCheckPromoteReviewUseCase(
      ReviewInfoRepository reviewInfoRepository, ReadLogRepository readLogRepository) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideCheckPromoteReviewUseCase(reviewInfoRepository, readLogRepository));
  }
}
