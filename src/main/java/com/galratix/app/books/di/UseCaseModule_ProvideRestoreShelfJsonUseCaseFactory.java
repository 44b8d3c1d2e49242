/*
 * Provides a RestoreShelfJsonUseCase from the application Context and the library, sort and
 * bookshelf repositories. get() resolves all four providers and forwards them to the static
 * provide method, which builds the object via UseCaseModule.INSTANCE and checks it for null. The
 * library repository precedes the sort repository here, the reverse of the move-to-shelf factory.
 * This only works because both are distinct types the compiler checks, so the order matters when
 * editing call sites.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.repository.MyLibrarySortRepository;
import com.galratix.app.books.domain.usecase.RestoreShelfJsonUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideRestoreShelfJsonUseCaseFactory implements Factory<RestoreShelfJsonUseCase> {
  /**
   * The ApplicationContext qualifier metadata on the class binds this to the application Context.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  public UseCaseModule_ProvideRestoreShelfJsonUseCaseFactory(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    // Storing providers rather than values defers creation of all four dependencies until get() is
    // called.
    this.contextProvider = contextProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.myLibrarySortRepositoryProvider = myLibrarySortRepositoryProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
  }

  @Override
  public RestoreShelfJsonUseCase get() {
    // Reads occur in parameter order: context, library repository, sort repository, bookshelf
    // repository; each provider is called exactly once per get().
    return provideRestoreShelfJsonUseCase(contextProvider.get(), myLibraryRepositoryProvider.get(), myLibrarySortRepositoryProvider.get(), bookshelfRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideRestoreShelfJsonUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    // The static creator passes the four providers to the constructor unchanged and in the same
    // order.
    return new UseCaseModule_ProvideRestoreShelfJsonUseCaseFactory(contextProvider, myLibraryRepositoryProvider, myLibrarySortRepositoryProvider, bookshelfRepositoryProvider);
  }

  public static RestoreShelfJsonUseCase provideRestoreShelfJsonUseCase(Context context,
      MyLibraryRepository myLibraryRepository, MyLibrarySortRepository myLibrarySortRepository,
      BookshelfRepository bookshelfRepository) {
    // A null result from the module throws NullPointerException here, so injected
    // RestoreShelfJsonUseCase values are never null.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideRestoreShelfJsonUseCase(context, myLibraryRepository, myLibrarySortRepository, bookshelfRepository));
  }
}
