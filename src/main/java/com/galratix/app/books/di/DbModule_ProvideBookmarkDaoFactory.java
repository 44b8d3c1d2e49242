/*
 * Supplies a BookmarkDao through DbModule.INSTANCE.provideBookmarkDao, which takes no inputs. A
 * single stateless factory instance is shared through a holder class.
 */
package com.galratix.app.books.di;

import com.galratix.app.dmmbooks.domain.db.BookmarkDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DbModule_ProvideBookmarkDaoFactory implements Factory<BookmarkDao> {
  @Override
  public BookmarkDao get() {
    return provideBookmarkDao();
  }

  public static DbModule_ProvideBookmarkDaoFactory create() {
    // InstanceHolder is initialized only on first access. The JVM runs that initialization once
    // even under concurrent calls.
    return InstanceHolder.INSTANCE;
  }

  public static BookmarkDao provideBookmarkDao() {
    // A null BookmarkDao from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.provideBookmarkDao());
  }

  private static final class InstanceHolder {
    private static final DbModule_ProvideBookmarkDaoFactory INSTANCE = new DbModule_ProvideBookmarkDaoFactory();
  }
}
