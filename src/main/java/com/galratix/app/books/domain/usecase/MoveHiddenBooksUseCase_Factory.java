/*
 * Creates MoveHiddenBooksUseCase instances for Dagger. create wraps a Context provider and a
 * MyLibraryRepository provider, and get() resolves them and passes both to newInstance, which runs
 * the constructor.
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
public final class MoveHiddenBooksUseCase_Factory implements Factory<MoveHiddenBooksUseCase> {
  private final Provider<Context> contextProvider;

  /**
   * Typed with the MyLibraryRepository from the books repository package, not the dmmbooks one
   * that some sibling factories import.
   */
  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  public MoveHiddenBooksUseCase_Factory(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
  }

  @Override
  public MoveHiddenBooksUseCase get() {
    // A new use case is built on each call, and the Context is fetched before the repository.
    return newInstance(contextProvider.get(), myLibraryRepositoryProvider.get());
  }

  public static MoveHiddenBooksUseCase_Factory create(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    return new MoveHiddenBooksUseCase_Factory(contextProvider, myLibraryRepositoryProvider);
  }

  /**
   * Usable without Dagger when both objects are already at hand.
   */
  public static MoveHiddenBooksUseCase newInstance(Context context,
      MyLibraryRepository myLibraryRepository) {
    return new MoveHiddenBooksUseCase(context, myLibraryRepository);
  }
}
