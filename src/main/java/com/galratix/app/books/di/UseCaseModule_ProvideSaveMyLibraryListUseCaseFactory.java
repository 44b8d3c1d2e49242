/*
 * Creates SaveMyLibraryListUseCase objects from an application Context, a preferences object and
 * the library-sort repository. get() draws one value from each of its three providers and forwards
 * them to UseCaseModule.INSTANCE, which must not return null. create() and the public constructor
 * are two routes to the same factory.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.MyLibrarySortRepository;
import com.galratix.app.books.domain.usecase.SaveMyLibraryListUseCase;
import com.galratix.app.dmmbooks.preference.DmmBooksInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UseCaseModule_ProvideSaveMyLibraryListUseCaseFactory implements Factory<SaveMyLibraryListUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<DmmBooksInfo> dmmBooksInfoProvider;

  private final Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider;

  public UseCaseModule_ProvideSaveMyLibraryListUseCaseFactory(Provider<Context> contextProvider,
      Provider<DmmBooksInfo> dmmBooksInfoProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.dmmBooksInfoProvider = dmmBooksInfoProvider;
    this.myLibrarySortRepositoryProvider = myLibrarySortRepositoryProvider;
  }

  @Override
  public SaveMyLibraryListUseCase get() {
    // Each get() makes three provider calls and one new module call. No result is kept in this
    // class, so two calls can return two distinct use cases unless the component adds caching.
    return provideSaveMyLibraryListUseCase(contextProvider.get(), dmmBooksInfoProvider.get(), myLibrarySortRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideSaveMyLibraryListUseCaseFactory create(
      Provider<Context> contextProvider, Provider<DmmBooksInfo> dmmBooksInfoProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider) {
    return new UseCaseModule_ProvideSaveMyLibraryListUseCaseFactory(contextProvider, dmmBooksInfoProvider, myLibrarySortRepositoryProvider);
  }

  public static SaveMyLibraryListUseCase provideSaveMyLibraryListUseCase(Context context,
      DmmBooksInfo dmmBooksInfo, MyLibrarySortRepository myLibrarySortRepository) {
    // A null from the module turns into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideSaveMyLibraryListUseCase(context, dmmBooksInfo, myLibrarySortRepository));
  }
}
