/*
 * Supplies a FreeBookDao from DbModule.INSTANCE.provideFreeBookDao, with no inputs. The stateless
 * factory is shared through a lazily initialized holder.
 */
package com.galratix.app.books.di;

import com.galratix.app.dmmbooks.domain.db.FreeBookDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DbModule_ProvideFreeBookDaoFactory implements Factory<FreeBookDao> {
  @Override
  public FreeBookDao get() {
    return provideFreeBookDao();
  }

  public static DbModule_ProvideFreeBookDaoFactory create() {
    // Every create() call returns the same instance. The JVM initializes InstanceHolder once, on
    // first use.
    return InstanceHolder.INSTANCE;
  }

  public static FreeBookDao provideFreeBookDao() {
    // checkNotNullFromProvides rejects a null FreeBookDao with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.provideFreeBookDao());
  }

  private static final class InstanceHolder {
    private static final DbModule_ProvideFreeBookDaoFactory INSTANCE = new DbModule_ProvideFreeBookDaoFactory();
  }
}
