/*
 * Creates LoadSearchListUseCase objects for Dagger from a Context provider and a
 * MyLibraryRepository provider. get() resolves both in that order and passes them to newInstance,
 * which calls the constructor.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadSearchListUseCase_Factory implements Factory<LoadSearchListUseCase> {
  private final Provider<Context> contextProvider;

  /**
   * The MyLibraryRepository here is the one imported from the dmmbooks repository package, so the
   * binding Dagger supplies must be of that type.
   */
  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  public LoadSearchListUseCase_Factory(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
  }

  @Override
  public LoadSearchListUseCase get() {
    // A new use case is built on each call, and no instance is cached in this factory.
    return newInstance(contextProvider.get(), myLibraryRepositoryProvider.get());
  }

  public static LoadSearchListUseCase_Factory create(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    return new LoadSearchListUseCase_Factory(contextProvider, myLibraryRepositoryProvider);
  }

  public static LoadSearchListUseCase newInstance(Context context,
      MyLibraryRepository myLibraryRepository) {
    return new LoadSearchListUseCase(context, myLibraryRepository);
  }
}
