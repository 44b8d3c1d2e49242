/*
 * Provides a LoadPurchasedShelfItemListUseCase built from the application Context and a
 * MyLibraryRepository. Creating the factory stores the providers without resolving them. get
 * fetches the context and then the repository, passes both to UseCaseModule.INSTANCE, and throws a
 * NullPointerException if the module returns null.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.usecase.LoadPurchasedShelfItemListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata marks the Context as the application-context binding. The Singleton entry
 * is descriptive only; this class returns whatever the module gives on each call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UseCaseModule_ProvideLoadPurchasedShelfItemListUseCaseFactory implements Factory<LoadPurchasedShelfItemListUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  // Nothing is resolved here, so an unbound or failing dependency shows up only when get is first
  // called.
  public UseCaseModule_ProvideLoadPurchasedShelfItemListUseCaseFactory(
      Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
  }

  // Each call queries both providers and the module again; repeated calls share no state held by
  // this factory.
  @Override
  public LoadPurchasedShelfItemListUseCase get() {
    return provideLoadPurchasedShelfItemListUseCase(contextProvider.get(), myLibraryRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLoadPurchasedShelfItemListUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    return new UseCaseModule_ProvideLoadPurchasedShelfItemListUseCaseFactory(contextProvider, myLibraryRepositoryProvider);
  }

  // Static shortcut that bypasses the providers when the caller already has a context and
  // repository.
  public static LoadPurchasedShelfItemListUseCase provideLoadPurchasedShelfItemListUseCase(
      Context context, MyLibraryRepository myLibraryRepository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadPurchasedShelfItemListUseCase(context, myLibraryRepository));
  }
}
