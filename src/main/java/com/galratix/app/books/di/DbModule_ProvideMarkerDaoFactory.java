/*
 * Provides a MarkerDao by delegating to DbModule.INSTANCE.provideMarkerDao, which takes no
 * arguments. One shared, stateless factory instance is held in a nested holder class.
 */
package com.galratix.app.books.di;

import com.galratix.app.dmmbooks.domain.db.MarkerDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DbModule_ProvideMarkerDaoFactory implements Factory<MarkerDao> {
  @Override
  public MarkerDao get() {
    return provideMarkerDao();
  }

  public static DbModule_ProvideMarkerDaoFactory create() {
    // The holder class is initialized lazily and only once, so concurrent create() calls still see
    // one factory.
    return InstanceHolder.INSTANCE;
  }

  public static MarkerDao provideMarkerDao() {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.provideMarkerDao());
  }

  private static final class InstanceHolder {
    private static final DbModule_ProvideMarkerDaoFactory INSTANCE = new DbModule_ProvideMarkerDaoFactory();
  }
}
