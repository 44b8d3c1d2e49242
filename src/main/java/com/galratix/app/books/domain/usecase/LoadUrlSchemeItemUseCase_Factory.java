/*
 * Builds LoadUrlSchemeItemUseCase objects for Dagger. Its only dependency is a MyLibraryRepository
 * from the dmmbooks repository package, which get() resolves and passes to newInstance.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadUrlSchemeItemUseCase_Factory implements Factory<LoadUrlSchemeItemUseCase> {
  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  public LoadUrlSchemeItemUseCase_Factory(
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
  }

  @Override
  public LoadUrlSchemeItemUseCase get() {
    // The repository is requested from the provider on every call, and a new use case wraps it
    // each time.
    return newInstance(myLibraryRepositoryProvider.get());
  }

  public static LoadUrlSchemeItemUseCase_Factory create(
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    return new LoadUrlSchemeItemUseCase_Factory(myLibraryRepositoryProvider);
  }

  /**
   * Direct constructor path for callers that already hold a repository, with no provider involved.
   */
  public static LoadUrlSchemeItemUseCase newInstance(MyLibraryRepository myLibraryRepository) {
    return new LoadUrlSchemeItemUseCase(myLibraryRepository);
  }
}
