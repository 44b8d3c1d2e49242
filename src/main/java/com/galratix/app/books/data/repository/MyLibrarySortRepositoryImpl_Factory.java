/*
 * Builds MyLibrarySortRepositoryImpl instances for Dagger from one MyLibrarySortDao provider. The
 * provider is stored at construction, and each get() resolves it and hands the DAO to newInstance,
 * so a new repository is made on every call.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.dmmbooks.domain.db.MyLibrarySortDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MyLibrarySortRepositoryImpl_Factory implements Factory<MyLibrarySortRepositoryImpl> {
  private final Provider<MyLibrarySortDao> myLibrarySortDaoProvider;

  public MyLibrarySortRepositoryImpl_Factory(
      Provider<MyLibrarySortDao> myLibrarySortDaoProvider) {
    this.myLibrarySortDaoProvider = myLibrarySortDaoProvider;
  }

  @Override
  public MyLibrarySortRepositoryImpl get() {
    // The DAO is fetched here, at get() time, not when the factory is created, so creating the
    // factory never touches the DAO.
    return newInstance(myLibrarySortDaoProvider.get());
  }

  public static MyLibrarySortRepositoryImpl_Factory create(
      Provider<MyLibrarySortDao> myLibrarySortDaoProvider) {
    return new MyLibrarySortRepositoryImpl_Factory(myLibrarySortDaoProvider);
  }

  public static MyLibrarySortRepositoryImpl newInstance(MyLibrarySortDao myLibrarySortDao) {
    return new MyLibrarySortRepositoryImpl(myLibrarySortDao);
  }
}
