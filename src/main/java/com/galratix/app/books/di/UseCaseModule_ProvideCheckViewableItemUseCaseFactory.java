/*
 * Supplies a CheckViewableItemUseCase: get() pulls an application Context and a
 * BookshelfRepository from their providers, passes them to UseCaseModule's provider method and
 * rejects a null result. The factory stores only providers, so nothing is resolved until get()
 * runs, and each call builds through the module again.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.usecase.CheckViewableItemUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * These annotations only record metadata: the binding's Singleton scope, and that the Context
 * input carries the ApplicationContext qualifier. This class holds no cached instance itself.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideCheckViewableItemUseCaseFactory implements Factory<CheckViewableItemUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  public UseCaseModule_ProvideCheckViewableItemUseCaseFactory(Provider<Context> contextProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
  }

  @Override
  public CheckViewableItemUseCase get() {
    return provideCheckViewableItemUseCase(contextProvider.get(), bookshelfRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideCheckViewableItemUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    return new UseCaseModule_ProvideCheckViewableItemUseCaseFactory(contextProvider, bookshelfRepositoryProvider);
  }

  public static CheckViewableItemUseCase provideCheckViewableItemUseCase(Context context,
      BookshelfRepository bookshelfRepository) {
    // checkNotNullFromProvides throws if the module method returns null, so a null never reaches
    // the object graph.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideCheckViewableItemUseCase(context, bookshelfRepository));
  }
}
