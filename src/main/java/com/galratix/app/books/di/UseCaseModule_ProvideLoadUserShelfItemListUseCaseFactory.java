/*
 * Builds LoadUserShelfItemListUseCase from the application Context and a MyLibraryRepository. Both
 * inputs are held as providers and resolved on each get(), then passed through the static provide
 * method to UseCaseModule.INSTANCE. A null result from the module raises a NullPointerException.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.usecase.LoadUserShelfItemListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
public final class UseCaseModule_ProvideLoadUserShelfItemListUseCaseFactory implements Factory<LoadUserShelfItemListUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  public UseCaseModule_ProvideLoadUserShelfItemListUseCaseFactory(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
  }

  @Override
  public LoadUserShelfItemListUseCase get() {
    // The Context is fetched before the repository. A new use case comes back on each call unless
    // the module reuses one.
    return provideLoadUserShelfItemListUseCase(contextProvider.get(), myLibraryRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLoadUserShelfItemListUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    return new UseCaseModule_ProvideLoadUserShelfItemListUseCaseFactory(contextProvider, myLibraryRepositoryProvider);
  }

  /**
   * Static so the use case can be built from concrete values; only the module's return value is
   * checked for null.
   */
  public static LoadUserShelfItemListUseCase provideLoadUserShelfItemListUseCase(Context context,
      MyLibraryRepository myLibraryRepository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadUserShelfItemListUseCase(context, myLibraryRepository));
  }
}
