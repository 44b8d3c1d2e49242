/*
 * Dagger factory that assembles BookmarkRepositoryImpl from four unqualified dependencies: a
 * BookmarkApi from the domain api package, BookmarkDao and MyLibraryDao from the domain db
 * package, and a DmmOpenAuthPreference. create() captures the providers once. Every get() resolves
 * all four and forwards them to newInstance(), the only code here that calls the constructor.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.dmmbooks.domain.api.BookmarkApi;
import com.galratix.app.dmmbooks.domain.db.BookmarkDao;
import com.galratix.app.dmmbooks.domain.db.MyLibraryDao;
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookmarkRepositoryImpl_Factory implements Factory<BookmarkRepositoryImpl> {
  private final Provider<BookmarkApi> bookmarkApiProvider;

  private final Provider<BookmarkDao> bookmarkDaoProvider;

  private final Provider<MyLibraryDao> myLibraryDaoProvider;

  private final Provider<DmmOpenAuthPreference> preferenceProvider;

  /**
   * Providers are stored unresolved and nothing is fetched until get() runs, so building this
   * factory does not build the DAOs or the API.
   */
  public BookmarkRepositoryImpl_Factory(Provider<BookmarkApi> bookmarkApiProvider,
      Provider<BookmarkDao> bookmarkDaoProvider, Provider<MyLibraryDao> myLibraryDaoProvider,
      Provider<DmmOpenAuthPreference> preferenceProvider) {
    this.bookmarkApiProvider = bookmarkApiProvider;
    this.bookmarkDaoProvider = bookmarkDaoProvider;
    this.myLibraryDaoProvider = myLibraryDaoProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public BookmarkRepositoryImpl get() {
    // No scope is declared, so each call returns a distinct repository. The two DAO parameters
    // have different types, so passing them in the wrong order fails to compile instead of
    // silently mixing them up.
    return newInstance(bookmarkApiProvider.get(), bookmarkDaoProvider.get(), myLibraryDaoProvider.get(), preferenceProvider.get());
  }

  public static BookmarkRepositoryImpl_Factory create(Provider<BookmarkApi> bookmarkApiProvider,
      Provider<BookmarkDao> bookmarkDaoProvider, Provider<MyLibraryDao> myLibraryDaoProvider,
      Provider<DmmOpenAuthPreference> preferenceProvider) {
    return new BookmarkRepositoryImpl_Factory(bookmarkApiProvider, bookmarkDaoProvider, myLibraryDaoProvider, preferenceProvider);
  }

  public static BookmarkRepositoryImpl newInstance(BookmarkApi bookmarkApi,
      BookmarkDao bookmarkDao, MyLibraryDao myLibraryDao, DmmOpenAuthPreference preference) {
    return new BookmarkRepositoryImpl(bookmarkApi, bookmarkDao, myLibraryDao, preference);
  }
}
