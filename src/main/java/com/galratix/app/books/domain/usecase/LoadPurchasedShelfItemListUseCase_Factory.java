/*
 * Dagger factory for LoadPurchasedShelfItemListUseCase, fed by an Android Context provider and a
 * books-package MyLibraryRepository provider. get resolves both and delegates to newInstance,
 * producing a new use case per call. The factory holds only the two final provider references.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoadPurchasedShelfItemListUseCase_Factory implements Factory<LoadPurchasedShelfItemListUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  public LoadPurchasedShelfItemListUseCase_Factory(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
  }

  @Override
  public LoadPurchasedShelfItemListUseCase get() {
    return newInstance(contextProvider.get(), myLibraryRepositoryProvider.get());
  }

  // The static creator keeps the constructor's provider order, so callers must pass the Context
  // provider first.
  public static LoadPurchasedShelfItemListUseCase_Factory create(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    return new LoadPurchasedShelfItemListUseCase_Factory(contextProvider, myLibraryRepositoryProvider);
  }

  public static LoadPurchasedShelfItemListUseCase newInstance(Context context,
      MyLibraryRepository myLibraryRepository) {
    return new LoadPurchasedShelfItemListUseCase(context, myLibraryRepository);
  }
}
