/*
 * Dagger factory that creates a LoadFreeBookListUseCase from a single FreeBookRepository provider,
 * resolving the repository again on each get call.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.FreeBookRepository;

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
public final class LoadFreeBookListUseCase_Factory implements Factory<LoadFreeBookListUseCase> {
  private final Provider<FreeBookRepository> repositoryProvider;

  public LoadFreeBookListUseCase_Factory(Provider<FreeBookRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoadFreeBookListUseCase get() {
    // Delegates to newInstance so construction is defined in one place. Whether use cases share
    // one repository depends on how its provider is bound.
    return newInstance(repositoryProvider.get());
  }

  public static LoadFreeBookListUseCase_Factory create(
      Provider<FreeBookRepository> repositoryProvider) {
    return new LoadFreeBookListUseCase_Factory(repositoryProvider);
  }

  public static LoadFreeBookListUseCase newInstance(FreeBookRepository repository) {
    return new LoadFreeBookListUseCase(repository);
  }
}
