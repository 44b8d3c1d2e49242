/*
 * Has the same shape as the browse read-log factory, but for SaveDownloadReadLogUseCase. It keeps
 * one ReadLogRepository provider, reads it on every get() and hands the result to newInstance,
 * which calls the constructor and returns a new object each time.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.ReadLogRepository;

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
public final class SaveDownloadReadLogUseCase_Factory implements Factory<SaveDownloadReadLogUseCase> {
  private final Provider<ReadLogRepository> readLogRepositoryProvider;

  // This constructor, like create, only stores the provider; nothing is fetched until get().
  public SaveDownloadReadLogUseCase_Factory(
      Provider<ReadLogRepository> readLogRepositoryProvider) {
    this.readLogRepositoryProvider = readLogRepositoryProvider;
  }

  @Override
  public SaveDownloadReadLogUseCase get() {
    return newInstance(readLogRepositoryProvider.get());
  }

  public static SaveDownloadReadLogUseCase_Factory create(
      Provider<ReadLogRepository> readLogRepositoryProvider) {
    return new SaveDownloadReadLogUseCase_Factory(readLogRepositoryProvider);
  }

  public static SaveDownloadReadLogUseCase newInstance(ReadLogRepository readLogRepository) {
    return new SaveDownloadReadLogUseCase(readLogRepository);
  }
}
