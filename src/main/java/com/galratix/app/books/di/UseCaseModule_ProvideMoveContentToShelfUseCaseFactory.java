/*
 * Builds a MoveContentToShelfUseCase from five dependencies: the application Context plus the
 * sort, library, bookshelf and auth repositories. get() resolves every provider in declaration
 * order and forwards the values to the static provide method. That method delegates to
 * UseCaseModule.INSTANCE and checks the result for null. Nothing is cached, so repeated get()
 * calls produce repeated module calls unless the caller wraps this factory in a scoping provider.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.repository.MyLibrarySortRepository;
import com.galratix.app.books.domain.usecase.MoveContentToShelfUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideMoveContentToShelfUseCaseFactory implements Factory<MoveContentToShelfUseCase> {
  /**
   * The class carries ApplicationContext qualifier metadata, so this provider is bound to the
   * application-wide Context rather than an activity's.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  public UseCaseModule_ProvideMoveContentToShelfUseCaseFactory(Provider<Context> contextProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    // Assignments only store the providers; none of them is invoked until get(), so dependency
    // creation is deferred.
    this.contextProvider = contextProvider;
    this.myLibrarySortRepositoryProvider = myLibrarySortRepositoryProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
  }

  @Override
  public MoveContentToShelfUseCase get() {
    // Each provider's get() runs once per call here, in parameter order: context, sort repository,
    // library repository, bookshelf repository, auth repository.
    return provideMoveContentToShelfUseCase(contextProvider.get(), myLibrarySortRepositoryProvider.get(), myLibraryRepositoryProvider.get(), bookshelfRepositoryProvider.get(), dmmAuthRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideMoveContentToShelfUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    // Static entry point the injector uses to build the factory; it is equivalent to calling the
    // constructor with the same five providers.
    return new UseCaseModule_ProvideMoveContentToShelfUseCaseFactory(contextProvider, myLibrarySortRepositoryProvider, myLibraryRepositoryProvider, bookshelfRepositoryProvider, dmmAuthRepositoryProvider);
  }

  public static MoveContentToShelfUseCase provideMoveContentToShelfUseCase(Context context,
      MyLibrarySortRepository myLibrarySortRepository, MyLibraryRepository myLibraryRepository,
      BookshelfRepository bookshelfRepository, DmmAuthRepository dmmAuthRepository) {
    // Usable without a factory instance when the dependencies are already at hand; a null from the
    // module becomes a NullPointerException instead of a null injection.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideMoveContentToShelfUseCase(context, myLibrarySortRepository, myLibraryRepository, bookshelfRepository, dmmAuthRepository));
  }
}
