/*
 * Supplies a LoadFreeBookListUseCase by pulling a FreeBookRepository from its provider on each get
 * and passing it to UseCaseModule.INSTANCE. It fails with a NullPointerException if the module
 * returns null.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.FreeBookRepository;
import com.galratix.app.books.domain.usecase.LoadFreeBookListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty qualifier metadata means the repository input carries no qualifier. The Singleton
 * scope is recorded, but this class caches nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UseCaseModule_ProvideLoadFreeBookListUseCaseFactory implements Factory<LoadFreeBookListUseCase> {
  private final Provider<FreeBookRepository> freeBookRepositoryProvider;

  public UseCaseModule_ProvideLoadFreeBookListUseCaseFactory(
      Provider<FreeBookRepository> freeBookRepositoryProvider) {
    this.freeBookRepositoryProvider = freeBookRepositoryProvider;
  }

  // The repository is resolved at call time, not at construction, so each get asks its provider
  // again.
  @Override
  public LoadFreeBookListUseCase get() {
    return provideLoadFreeBookListUseCase(freeBookRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLoadFreeBookListUseCaseFactory create(
      Provider<FreeBookRepository> freeBookRepositoryProvider) {
    return new UseCaseModule_ProvideLoadFreeBookListUseCaseFactory(freeBookRepositoryProvider);
  }

  // Static entry point for callers that already hold a repository and need no provider.
  public static LoadFreeBookListUseCase provideLoadFreeBookListUseCase(
      FreeBookRepository freeBookRepository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadFreeBookListUseCase(freeBookRepository));
  }
}
