/*
 * Produces NotPurchasedItemsRepositoryImpl instances for Dagger from three providers: the
 * not-purchased-items API, the open-auth preference and a DataStore typed to
 * ProtoNotPurchasedItemKeysByUser. The constructor and create only store the providers. Each get()
 * resolves them in that order and hands them to newInstance, which builds a new repository per
 * call.
 */
package com.galratix.app.books.data.repository;

import androidx.datastore.core.DataStore;

import com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysByUser;
import com.galratix.app.books.data.remote.NotPurchasedItemsApi;
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NotPurchasedItemsRepositoryImpl_Factory implements Factory<NotPurchasedItemsRepositoryImpl> {
  private final Provider<NotPurchasedItemsApi> apiProvider;

  private final Provider<DmmOpenAuthPreference> dmmOpenAuthPreferenceProvider;

  /**
   * Dagger matches bindings by the full generic type, so this provider must come from a binding of
   * DataStore of ProtoNotPurchasedItemKeysByUser, and a DataStore of another message type would
   * not satisfy it.
   */
  private final Provider<DataStore<ProtoNotPurchasedItemKeysByUser>> dataStoreProvider;

  public NotPurchasedItemsRepositoryImpl_Factory(Provider<NotPurchasedItemsApi> apiProvider,
      Provider<DmmOpenAuthPreference> dmmOpenAuthPreferenceProvider,
      Provider<DataStore<ProtoNotPurchasedItemKeysByUser>> dataStoreProvider) {
    this.apiProvider = apiProvider;
    this.dmmOpenAuthPreferenceProvider = dmmOpenAuthPreferenceProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public NotPurchasedItemsRepositoryImpl get() {
    // An exception from any of the three providers stops construction before the repository is
    // built.
    return newInstance(apiProvider.get(), dmmOpenAuthPreferenceProvider.get(), dataStoreProvider.get());
  }

  public static NotPurchasedItemsRepositoryImpl_Factory create(
      Provider<NotPurchasedItemsApi> apiProvider,
      Provider<DmmOpenAuthPreference> dmmOpenAuthPreferenceProvider,
      Provider<DataStore<ProtoNotPurchasedItemKeysByUser>> dataStoreProvider) {
    return new NotPurchasedItemsRepositoryImpl_Factory(apiProvider, dmmOpenAuthPreferenceProvider, dataStoreProvider);
  }

  public static NotPurchasedItemsRepositoryImpl newInstance(NotPurchasedItemsApi api,
      DmmOpenAuthPreference dmmOpenAuthPreference,
      DataStore<ProtoNotPurchasedItemKeysByUser> dataStore) {
    return new NotPurchasedItemsRepositoryImpl(api, dmmOpenAuthPreference, dataStore);
  }
}
