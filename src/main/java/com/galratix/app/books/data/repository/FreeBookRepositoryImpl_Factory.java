/*
 * Produces FreeBookRepositoryImpl instances for Dagger from a Context, the free-book API and the
 * free-book DAO. Each get() resolves the three providers and hands the values to newInstance,
 * which builds a new repository every time. The constructor and create only store the providers.
 */
package com.galratix.app.books.data.repository;

import android.content.Context;

import com.galratix.app.dmmbooks.domain.api.FreeBookApi;
import com.galratix.app.dmmbooks.domain.db.FreeBookDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier string records that the Context dependency is bound with Hilt's ApplicationContext
 * qualifier, so the Context injected here is the application Context and not an Activity's.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class FreeBookRepositoryImpl_Factory implements Factory<FreeBookRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<FreeBookApi> freeBookApiProvider;

  private final Provider<FreeBookDao> freeBookDaoProvider;

  public FreeBookRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<FreeBookApi> freeBookApiProvider, Provider<FreeBookDao> freeBookDaoProvider) {
    this.contextProvider = contextProvider;
    this.freeBookApiProvider = freeBookApiProvider;
    this.freeBookDaoProvider = freeBookDaoProvider;
  }

  @Override
  public FreeBookRepositoryImpl get() {
    // Context is resolved first, then the API, then the DAO, and an exception from any of them
    // means no repository is built.
    return newInstance(contextProvider.get(), freeBookApiProvider.get(), freeBookDaoProvider.get());
  }

  public static FreeBookRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<FreeBookApi> freeBookApiProvider, Provider<FreeBookDao> freeBookDaoProvider) {
    return new FreeBookRepositoryImpl_Factory(contextProvider, freeBookApiProvider, freeBookDaoProvider);
  }

  public static FreeBookRepositoryImpl newInstance(Context context, FreeBookApi freeBookApi,
      FreeBookDao freeBookDao) {
    return new FreeBookRepositoryImpl(context, freeBookApi, freeBookDao);
  }
}
