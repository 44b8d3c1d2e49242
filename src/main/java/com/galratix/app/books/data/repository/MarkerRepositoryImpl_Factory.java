/*
 * Creates MarkerRepositoryImpl instances for Dagger from four providers: the marker API, the
 * marker DAO, the library DAO and the open-auth preference. The providers are stored once. Each
 * get() resolves all four in that order and passes them to newInstance, which calls the repository
 * constructor with the same order, so every call builds a new repository with freshly resolved
 * dependencies.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.dmmbooks.domain.api.MarkerApi;
import com.galratix.app.dmmbooks.domain.db.MarkerDao;
import com.galratix.app.dmmbooks.domain.db.MyLibraryDao;
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope or qualifier is recorded, so none of the four dependencies needs a qualifier and no
 * repository is kept between calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MarkerRepositoryImpl_Factory implements Factory<MarkerRepositoryImpl> {
  private final Provider<MarkerApi> markerApiProvider;

  private final Provider<MarkerDao> markerDaoProvider;

  private final Provider<MyLibraryDao> myLibraryDaoProvider;

  private final Provider<DmmOpenAuthPreference> authPreferenceProvider;

  public MarkerRepositoryImpl_Factory(Provider<MarkerApi> markerApiProvider,
      Provider<MarkerDao> markerDaoProvider, Provider<MyLibraryDao> myLibraryDaoProvider,
      Provider<DmmOpenAuthPreference> authPreferenceProvider) {
    this.markerApiProvider = markerApiProvider;
    this.markerDaoProvider = markerDaoProvider;
    this.myLibraryDaoProvider = myLibraryDaoProvider;
    this.authPreferenceProvider = authPreferenceProvider;
  }

  @Override
  public MarkerRepositoryImpl get() {
    // Arguments are evaluated left to right, so if any provider throws, the later providers are
    // not called and no repository is built.
    return newInstance(markerApiProvider.get(), markerDaoProvider.get(), myLibraryDaoProvider.get(), authPreferenceProvider.get());
  }

  public static MarkerRepositoryImpl_Factory create(Provider<MarkerApi> markerApiProvider,
      Provider<MarkerDao> markerDaoProvider, Provider<MyLibraryDao> myLibraryDaoProvider,
      Provider<DmmOpenAuthPreference> authPreferenceProvider) {
    return new MarkerRepositoryImpl_Factory(markerApiProvider, markerDaoProvider, myLibraryDaoProvider, authPreferenceProvider);
  }

  public static MarkerRepositoryImpl newInstance(MarkerApi markerApi, MarkerDao markerDao,
      MyLibraryDao myLibraryDao, DmmOpenAuthPreference authPreference) {
    return new MarkerRepositoryImpl(markerApi, markerDao, myLibraryDao, authPreference);
  }
}
