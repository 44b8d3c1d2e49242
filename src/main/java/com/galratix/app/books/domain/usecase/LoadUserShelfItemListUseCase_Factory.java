/*
 * Supplies LoadUserShelfItemListUseCase instances to Dagger. A factory built by create holds a
 * Context provider and a MyLibraryRepository provider, and get() resolves both and forwards them
 * to newInstance.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.MyLibraryRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadUserShelfItemListUseCase_Factory implements Factory<LoadUserShelfItemListUseCase> {
  private final Provider<Context> contextProvider;

  /**
   * Second constructor argument, resolved after the Context on each get().
   */
  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  public LoadUserShelfItemListUseCase_Factory(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
  }

  @Override
  public LoadUserShelfItemListUseCase get() {
    // Returns a new use case on every call. Whether the Context or repository objects are shared
    // between calls is decided by the providers, not here.
    return newInstance(contextProvider.get(), myLibraryRepositoryProvider.get());
  }

  public static LoadUserShelfItemListUseCase_Factory create(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    return new LoadUserShelfItemListUseCase_Factory(contextProvider, myLibraryRepositoryProvider);
  }

  public static LoadUserShelfItemListUseCase newInstance(Context context,
      MyLibraryRepository myLibraryRepository) {
    return new LoadUserShelfItemListUseCase(context, myLibraryRepository);
  }
}
