/*
 * Supplies MyLibraryRepositoryImpl instances to Dagger from a MyLibraryDao provider. Each get()
 * resolves the DAO and passes it to newInstance, which builds a new repository every call.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.dmmbooks.domain.db.MyLibraryDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MyLibraryRepositoryImpl_Factory implements Factory<MyLibraryRepositoryImpl> {
  private final Provider<MyLibraryDao> myLibraryDaoProvider;

  public MyLibraryRepositoryImpl_Factory(Provider<MyLibraryDao> myLibraryDaoProvider) {
    this.myLibraryDaoProvider = myLibraryDaoProvider;
  }

  @Override
  public MyLibraryRepositoryImpl get() {
    return newInstance(myLibraryDaoProvider.get());
  }

  public static MyLibraryRepositoryImpl_Factory create(Provider<MyLibraryDao> myLibraryDaoProvider) {
    return new MyLibraryRepositoryImpl_Factory(myLibraryDaoProvider);
  }

  /**
   * Builds the repository directly from a DAO the caller already holds, skipping the provider.
   */
  public static MyLibraryRepositoryImpl newInstance(MyLibraryDao myLibraryDao) {
    return new MyLibraryRepositoryImpl(myLibraryDao);
  }
}
