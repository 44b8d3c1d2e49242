/*
 * Supplies DownloadRepositoryImpl instances to Dagger from a single MyLibraryDao provider. Each
 * get() resolves the DAO and passes it to newInstance, which constructs a new repository every
 * time.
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
public final class DownloadRepositoryImpl_Factory implements Factory<DownloadRepositoryImpl> {
  private final Provider<MyLibraryDao> myLibraryDaoProvider;

  public DownloadRepositoryImpl_Factory(Provider<MyLibraryDao> myLibraryDaoProvider) {
    this.myLibraryDaoProvider = myLibraryDaoProvider;
  }

  @Override
  public DownloadRepositoryImpl get() {
    // Nothing is cached here, so whether the DAO is shared depends only on the provider's own
    // binding.
    return newInstance(myLibraryDaoProvider.get());
  }

  public static DownloadRepositoryImpl_Factory create(
      Provider<MyLibraryDao> myLibraryDaoProvider) {
    return new DownloadRepositoryImpl_Factory(myLibraryDaoProvider);
  }

  public static DownloadRepositoryImpl newInstance(MyLibraryDao myLibraryDao) {
    return new DownloadRepositoryImpl(myLibraryDao);
  }
}
