/*
 * Provides a BookshelfDao by calling DbModule.INSTANCE.provideBookshelfDao, which needs no
 * dependencies. The factory has no fields, so one shared instance serves every caller.
 */
package com.galratix.app.books.di;

import com.galratix.app.dmmbooks.domain.db.BookshelfDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DbModule_ProvideBookshelfDaoFactory implements Factory<BookshelfDao> {
  @Override
  public BookshelfDao get() {
    return provideBookshelfDao();
  }

  public static DbModule_ProvideBookshelfDaoFactory create() {
    // The holder idiom defers creating the factory until create() is first called. Class
    // initialization guarantees exactly one instance.
    return InstanceHolder.INSTANCE;
  }

  public static BookshelfDao provideBookshelfDao() {
    // Every call reaches the module again, and a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.provideBookshelfDao());
  }

  private static final class InstanceHolder {
    private static final DbModule_ProvideBookshelfDaoFactory INSTANCE = new DbModule_ProvideBookshelfDaoFactory();
  }
}
