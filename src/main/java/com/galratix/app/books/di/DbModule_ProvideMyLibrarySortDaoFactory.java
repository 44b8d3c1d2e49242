/*
 * Provides a MyLibrarySortDao from DbModule.INSTANCE.provideMyLibrarySortDao, which takes no
 * inputs. A shared, stateless factory instance lives in a nested holder.
 */
package com.galratix.app.books.di;

import com.galratix.app.dmmbooks.domain.db.MyLibrarySortDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DbModule_ProvideMyLibrarySortDaoFactory implements Factory<MyLibrarySortDao> {
  @Override
  public MyLibrarySortDao get() {
    return provideMyLibrarySortDao();
  }

  public static DbModule_ProvideMyLibrarySortDaoFactory create() {
    // The holder defers creating the factory until the first create() call. JVM class
    // initialization ensures only one instance exists, even with concurrent callers.
    return InstanceHolder.INSTANCE;
  }

  public static MyLibrarySortDao provideMyLibrarySortDao() {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, and nothing
    // is cached, so each call reaches the module.
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.provideMyLibrarySortDao());
  }

  private static final class InstanceHolder {
    private static final DbModule_ProvideMyLibrarySortDaoFactory INSTANCE = new DbModule_ProvideMyLibrarySortDaoFactory();
  }
}
