/*
 * Creates CheckViewableItemUseCase objects from a Context provider and a BookshelfRepository
 * provider, asking both for a value on every get() and handing them to newInstance.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.BookshelfRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckViewableItemUseCase_Factory implements Factory<CheckViewableItemUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  /**
   * Neither provider is checked for null here. A null one only shows up as a NullPointerException
   * when get() is called.
   */
  public CheckViewableItemUseCase_Factory(Provider<Context> contextProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
  }

  @Override
  public CheckViewableItemUseCase get() {
    // Each call yields a new use case object, since newInstance always uses new. Whether the
    // Context and repository are shared depends on the providers passed in.
    return newInstance(contextProvider.get(), bookshelfRepositoryProvider.get());
  }

  public static CheckViewableItemUseCase_Factory create(Provider<Context> contextProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    return new CheckViewableItemUseCase_Factory(contextProvider, bookshelfRepositoryProvider);
  }

  public static CheckViewableItemUseCase newInstance(Context context,
      BookshelfRepository bookshelfRepository) {
    return new CheckViewableItemUseCase(context, bookshelfRepository);
  }
}
