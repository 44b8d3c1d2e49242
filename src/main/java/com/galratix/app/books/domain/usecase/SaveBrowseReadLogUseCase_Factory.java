/*
 * Wraps a single ReadLogRepository provider and turns it into SaveBrowseReadLogUseCase objects.
 * get() reads the provider and passes the repository to newInstance, which calls the constructor,
 * so each call builds a new use case.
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
public final class SaveBrowseReadLogUseCase_Factory implements Factory<SaveBrowseReadLogUseCase> {
  private final Provider<ReadLogRepository> readLogRepositoryProvider;

  public SaveBrowseReadLogUseCase_Factory(Provider<ReadLogRepository> readLogRepositoryProvider) {
    this.readLogRepositoryProvider = readLogRepositoryProvider;
  }

  @Override
  public SaveBrowseReadLogUseCase get() {
    // Whether the repository is shared across use cases depends on how the provider is bound, not
    // on this factory.
    return newInstance(readLogRepositoryProvider.get());
  }

  public static SaveBrowseReadLogUseCase_Factory create(
      Provider<ReadLogRepository> readLogRepositoryProvider) {
    return new SaveBrowseReadLogUseCase_Factory(readLogRepositoryProvider);
  }

  public static SaveBrowseReadLogUseCase newInstance(ReadLogRepository readLogRepository) {
    return new SaveBrowseReadLogUseCase(readLogRepository);
  }
}
