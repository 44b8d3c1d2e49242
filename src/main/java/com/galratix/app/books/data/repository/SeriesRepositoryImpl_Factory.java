/*
 * Constructs SeriesRepositoryImpl objects from a BookSeriesListApi and a DmmOpenAuthPreference.
 * create records both providers, and each get resolves them in that order and hands the values to
 * newInstance, which runs the constructor. No instance is kept, so repeated get calls return
 * separate repositories.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.dmmbooks.domain.api.BookSeriesListApi;
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SeriesRepositoryImpl_Factory implements Factory<SeriesRepositoryImpl> {
  private final Provider<BookSeriesListApi> bookSeriesListApiProvider;

  // Despite the general name, this provider yields a DmmOpenAuthPreference, the same preference
  // type several sibling factories take.
  private final Provider<DmmOpenAuthPreference> preferenceProvider;

  public SeriesRepositoryImpl_Factory(Provider<BookSeriesListApi> bookSeriesListApiProvider,
      Provider<DmmOpenAuthPreference> preferenceProvider) {
    this.bookSeriesListApiProvider = bookSeriesListApiProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public SeriesRepositoryImpl get() {
    // Both providers are queried on every call, so any per-call cost in them is paid again for
    // each repository built.
    return newInstance(bookSeriesListApiProvider.get(), preferenceProvider.get());
  }

  public static SeriesRepositoryImpl_Factory create(
      Provider<BookSeriesListApi> bookSeriesListApiProvider,
      Provider<DmmOpenAuthPreference> preferenceProvider) {
    return new SeriesRepositoryImpl_Factory(bookSeriesListApiProvider, preferenceProvider);
  }

  public static SeriesRepositoryImpl newInstance(BookSeriesListApi bookSeriesListApi,
      DmmOpenAuthPreference preference) {
    return new SeriesRepositoryImpl(bookSeriesListApi, preference);
  }
}
