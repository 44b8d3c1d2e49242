/*
 * Constructs CheckPromoteReviewUseCase from the review-info repository and the read-log
 * repository, both pulled from stored providers on every get(). The factory holds no other state,
 * so each call yields a distinct use case whose repositories are whatever the providers return at
 * that moment.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.ReadLogRepository;
import com.galratix.app.books.domain.repository.ReviewInfoRepository;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckPromoteReviewUseCase_Factory implements Factory<CheckPromoteReviewUseCase> {
  private final Provider<ReviewInfoRepository> reviewInfoRepositoryProvider;

  private final Provider<ReadLogRepository> readLogRepositoryProvider;

  public CheckPromoteReviewUseCase_Factory(
      Provider<ReviewInfoRepository> reviewInfoRepositoryProvider,
      Provider<ReadLogRepository> readLogRepositoryProvider) {
    this.reviewInfoRepositoryProvider = reviewInfoRepositoryProvider;
    this.readLogRepositoryProvider = readLogRepositoryProvider;
  }

  @Override
  public CheckPromoteReviewUseCase get() {
    // The review-info repository is resolved first, then the read-log one, following left-to-right
    // argument evaluation.
    return newInstance(reviewInfoRepositoryProvider.get(), readLogRepositoryProvider.get());
  }

  public static CheckPromoteReviewUseCase_Factory create(
      Provider<ReviewInfoRepository> reviewInfoRepositoryProvider,
      Provider<ReadLogRepository> readLogRepositoryProvider) {
    return new CheckPromoteReviewUseCase_Factory(reviewInfoRepositoryProvider, readLogRepositoryProvider);
  }

  // Static builder that passes the given repositories straight to the constructor, skipping both
  // providers.
  public static CheckPromoteReviewUseCase newInstance(ReviewInfoRepository reviewInfoRepository,
      ReadLogRepository readLogRepository) {
    return new CheckPromoteReviewUseCase(reviewInfoRepository, readLogRepository);
  }
}
