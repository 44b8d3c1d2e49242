/*
 * Dagger factory for BuyLaterRepositoryImpl, which takes an AddBuyLaterApi, an
 * AddSeriesBuyLaterApi, a RemoveBuyLaterApi and a DmmOpenAuthPreference. No dependency is
 * qualified and no scope is declared. The component obtains the factory through create(). Each
 * get() resolves all four providers in constructor order and passes them to newInstance() to build
 * a new repository.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.books.data.remote.AddBuyLaterApi;
import com.galratix.app.books.data.remote.AddSeriesBuyLaterApi;
import com.galratix.app.books.data.remote.RemoveBuyLaterApi;
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BuyLaterRepositoryImpl_Factory implements Factory<BuyLaterRepositoryImpl> {
  private final Provider<AddBuyLaterApi> addBuyLaterApiProvider;

  private final Provider<AddSeriesBuyLaterApi> addSeriesBuyLaterApiProvider;

  private final Provider<RemoveBuyLaterApi> removeBuyLaterApiProvider;

  private final Provider<DmmOpenAuthPreference> authPreferenceProvider;

  /**
   * Stores the four providers as given. Each is resolved only inside get(), so constructing this
   * factory creates no API or preference object.
   */
  public BuyLaterRepositoryImpl_Factory(Provider<AddBuyLaterApi> addBuyLaterApiProvider,
      Provider<AddSeriesBuyLaterApi> addSeriesBuyLaterApiProvider,
      Provider<RemoveBuyLaterApi> removeBuyLaterApiProvider,
      Provider<DmmOpenAuthPreference> authPreferenceProvider) {
    this.addBuyLaterApiProvider = addBuyLaterApiProvider;
    this.addSeriesBuyLaterApiProvider = addSeriesBuyLaterApiProvider;
    this.removeBuyLaterApiProvider = removeBuyLaterApiProvider;
    this.authPreferenceProvider = authPreferenceProvider;
  }

  /**
   * Each call resolves every provider again and returns a new repository, because nothing here
   * caches the result.
   */
  @Override
  public BuyLaterRepositoryImpl get() {
    return newInstance(addBuyLaterApiProvider.get(), addSeriesBuyLaterApiProvider.get(), removeBuyLaterApiProvider.get(), authPreferenceProvider.get());
  }

  public static BuyLaterRepositoryImpl_Factory create(
      Provider<AddBuyLaterApi> addBuyLaterApiProvider,
      Provider<AddSeriesBuyLaterApi> addSeriesBuyLaterApiProvider,
      Provider<RemoveBuyLaterApi> removeBuyLaterApiProvider,
      Provider<DmmOpenAuthPreference> authPreferenceProvider) {
    return new BuyLaterRepositoryImpl_Factory(addBuyLaterApiProvider, addSeriesBuyLaterApiProvider, removeBuyLaterApiProvider, authPreferenceProvider);
  }

  /**
   * The three API parameters have distinct types, so passing them in the wrong order fails at
   * compile time.
   */
  public static BuyLaterRepositoryImpl newInstance(AddBuyLaterApi addBuyLaterApi,
      AddSeriesBuyLaterApi addSeriesBuyLaterApi, RemoveBuyLaterApi removeBuyLaterApi,
      DmmOpenAuthPreference authPreference) {
    return new BuyLaterRepositoryImpl(addBuyLaterApi, addSeriesBuyLaterApi, removeBuyLaterApi, authPreference);
  }
}
