/*
 * Dagger factory that builds BookDetailListRepositoryImpl from a BookDetaiListApi and a
 * DmmOpenAuthPreference, neither of which carries a qualifier. The component keeps both providers
 * through create(). Each get() resolves them and passes them to newInstance(), API first.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.dmmbooks.domain.api.BookDetaiListApi;
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookDetailListRepositoryImpl_Factory implements Factory<BookDetailListRepositoryImpl> {
  private final Provider<BookDetaiListApi> bookDetailListApiProvider;

  private final Provider<DmmOpenAuthPreference> authPreferenceProvider;

  public BookDetailListRepositoryImpl_Factory(
      Provider<BookDetaiListApi> bookDetailListApiProvider,
      Provider<DmmOpenAuthPreference> authPreferenceProvider) {
    this.bookDetailListApiProvider = bookDetailListApiProvider;
    this.authPreferenceProvider = authPreferenceProvider;
  }

  /**
   * Unscoped, as the empty ScopeMetadata shows, so each call yields a separate repository even if
   * the providers return shared dependencies.
   */
  @Override
  public BookDetailListRepositoryImpl get() {
    return newInstance(bookDetailListApiProvider.get(), authPreferenceProvider.get());
  }

  public static BookDetailListRepositoryImpl_Factory create(
      Provider<BookDetaiListApi> bookDetailListApiProvider,
      Provider<DmmOpenAuthPreference> authPreferenceProvider) {
    return new BookDetailListRepositoryImpl_Factory(bookDetailListApiProvider, authPreferenceProvider);
  }

  /**
   * Constructs the repository without any Provider when both dependencies are already resolved.
   */
  public static BookDetailListRepositoryImpl newInstance(BookDetaiListApi bookDetailListApi,
      DmmOpenAuthPreference authPreference) {
    return new BookDetailListRepositoryImpl(bookDetailListApi, authPreference);
  }
}
