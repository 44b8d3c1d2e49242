/*
 * Builds LoadShelfListUseCase from two repositories and another use case,
 * LoadPurchasedShelfItemListUseCase. Unlike the Context-based factories, the empty
 * QualifierMetadata shows that none of these inputs carries a qualifier. The component must
 * therefore already be able to provide LoadPurchasedShelfItemListUseCase before this binding can
 * be resolved. get() resolves all three providers, passes them to UseCaseModule.INSTANCE through
 * the static helper, and turns a null result into a NullPointerException.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.usecase.LoadPurchasedShelfItemListUseCase;
import com.galratix.app.books.domain.usecase.LoadShelfListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class UseCaseModule_ProvideLoadShelfListUseCaseFactory implements Factory<LoadShelfListUseCase> {
  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  /**
   * Depending on a provider of another use case means get() may trigger that use case's own
   * construction, including its dependencies, each time it runs.
   */
  private final Provider<LoadPurchasedShelfItemListUseCase> loadPurchasedShelfItemListUseCaseProvider;

  public UseCaseModule_ProvideLoadShelfListUseCaseFactory(
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<LoadPurchasedShelfItemListUseCase> loadPurchasedShelfItemListUseCaseProvider) {
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.loadPurchasedShelfItemListUseCaseProvider = loadPurchasedShelfItemListUseCaseProvider;
  }

  @Override
  public LoadShelfListUseCase get() {
    // The bookshelf repository is resolved first, then the library repository, then the
    // purchased-items use case. All three are passed straight to the module.
    return provideLoadShelfListUseCase(bookshelfRepositoryProvider.get(), myLibraryRepositoryProvider.get(), loadPurchasedShelfItemListUseCaseProvider.get());
  }

  public static UseCaseModule_ProvideLoadShelfListUseCaseFactory create(
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<LoadPurchasedShelfItemListUseCase> loadPurchasedShelfItemListUseCaseProvider) {
    return new UseCaseModule_ProvideLoadShelfListUseCaseFactory(bookshelfRepositoryProvider, myLibraryRepositoryProvider, loadPurchasedShelfItemListUseCaseProvider);
  }

  /**
   * The static form lets code that already holds the three collaborators build the shelf-list use
   * case without provider wrappers.
   */
  public static LoadShelfListUseCase provideLoadShelfListUseCase(
      BookshelfRepository bookshelfRepository, MyLibraryRepository myLibraryRepository,
      LoadPurchasedShelfItemListUseCase loadPurchasedShelfItemListUseCase) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadShelfListUseCase(bookshelfRepository, myLibraryRepository, loadPurchasedShelfItemListUseCase));
  }
}
