/*
 * Supplies a MyLibraryDao via DbModule.INSTANCE.provideMyLibraryDao, which has no dependencies.
 * The factory keeps no state, so a single instance from InstanceHolder is returned to all callers.
 */
package com.galratix.app.books.di;

import com.galratix.app.dmmbooks.domain.db.MyLibraryDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DbModule_ProvideMyLibraryDaoFactory implements Factory<MyLibraryDao> {
  @Override
  public MyLibraryDao get() {
    return provideMyLibraryDao();
  }

  public static DbModule_ProvideMyLibraryDaoFactory create() {
    // InstanceHolder is initialized on first access and only once, which the JVM guarantees to be
    // done without races.
    return InstanceHolder.INSTANCE;
  }

  public static MyLibraryDao provideMyLibraryDao() {
    // Each call runs the module method again, and a null result fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.provideMyLibraryDao());
  }

  private static final class InstanceHolder {
    private static final DbModule_ProvideMyLibraryDaoFactory INSTANCE = new DbModule_ProvideMyLibraryDaoFactory();
  }
}
