/*
 * Dagger factory that builds BookshelfRepositoryImpl from one BookshelfDao provider. create()
 * stores the provider, and each get() resolves it and constructs a new, unscoped repository
 * through newInstance().
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.dmmbooks.domain.db.BookshelfDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookshelfRepositoryImpl_Factory implements Factory<BookshelfRepositoryImpl> {
  private final Provider<BookshelfDao> bookshelfDaoProvider;

  public BookshelfRepositoryImpl_Factory(Provider<BookshelfDao> bookshelfDaoProvider) {
    this.bookshelfDaoProvider = bookshelfDaoProvider;
  }

  @Override
  public BookshelfRepositoryImpl get() {
    return newInstance(bookshelfDaoProvider.get());
  }

  public static BookshelfRepositoryImpl_Factory create(Provider<BookshelfDao> bookshelfDaoProvider) {
    return new BookshelfRepositoryImpl_Factory(bookshelfDaoProvider);
  }

  /**
   * Skips the provider when a BookshelfDao is already at hand; this is the only constructor call
   * in the factory.
   */
  public static BookshelfRepositoryImpl newInstance(BookshelfDao bookshelfDao) {
    return new BookshelfRepositoryImpl(bookshelfDao);
  }
}
