/*
 * Builds CheckSchemeUrlBookUseCase from an application Context, a MyLibraryRepository, a
 * BookshelfRepository and a DmmAuthRepository. The graph stores the four providers through create
 * or the constructor. Each get then resolves them in that order and passes the values to
 * UseCaseModule.INSTANCE. The static provideCheckSchemeUrlBookUseCase accepts already-resolved
 * values and applies the same non-null check to the module's result.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.usecase.CheckSchemeUrlBookUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The ApplicationContext qualifier metadata ties contextProvider to the application Context
 * binding. Singleton is recorded as the scope but is not enforced inside this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideCheckSchemeUrlBookUseCaseFactory implements Factory<CheckSchemeUrlBookUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  public UseCaseModule_ProvideCheckSchemeUrlBookUseCaseFactory(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
  }

  @Override
  public CheckSchemeUrlBookUseCase get() {
    // All four providers are resolved on each call with no caching, and any one that throws stops
    // construction before the module is reached.
    return provideCheckSchemeUrlBookUseCase(contextProvider.get(), myLibraryRepositoryProvider.get(), bookshelfRepositoryProvider.get(), dmmAuthRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideCheckSchemeUrlBookUseCaseFactory create(
      Provider<Context> contextProvider, Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    return new UseCaseModule_ProvideCheckSchemeUrlBookUseCaseFactory(contextProvider, myLibraryRepositoryProvider, bookshelfRepositoryProvider, dmmAuthRepositoryProvider);
  }

  public static CheckSchemeUrlBookUseCase provideCheckSchemeUrlBookUseCase(Context context,
      MyLibraryRepository myLibraryRepository, BookshelfRepository bookshelfRepository,
      DmmAuthRepository dmmAuthRepository) {
    // The module's result is checked for null, throwing a NullPointerException instead of
    // returning null.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideCheckSchemeUrlBookUseCase(context, myLibraryRepository, bookshelfRepository, dmmAuthRepository));
  }
}
