/*
 * Supplies the DataStore that holds ProtoNotPurchasedItemKeysByUser. get() takes the application
 * Context from contextProvider and passes it to
 * DataStoreModule.INSTANCE.provideNotPurchasedItemKeysDataStore, returning the result only if it
 * is non-null.
 */
package com.galratix.app.books.di;

import android.content.Context;

import androidx.datastore.core.DataStore;

import com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysByUser;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is recorded but not applied here. Since get() calls the module method every
 * time, only an outer wrapper that caches the result keeps callers sharing one DataStore instance.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DataStoreModule_ProvideNotPurchasedItemKeysDataStoreFactory implements Factory<DataStore<ProtoNotPurchasedItemKeysByUser>> {
  /**
   * The Context is fetched through this Provider lazily, at each get(), not when the factory is
   * built or returned by create().
   */
  private final Provider<Context> contextProvider;

  public DataStoreModule_ProvideNotPurchasedItemKeysDataStoreFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<ProtoNotPurchasedItemKeysByUser> get() {
    return provideNotPurchasedItemKeysDataStore(contextProvider.get());
  }

  public static DataStoreModule_ProvideNotPurchasedItemKeysDataStoreFactory create(
      Provider<Context> contextProvider) {
    return new DataStoreModule_ProvideNotPurchasedItemKeysDataStoreFactory(contextProvider);
  }

  public static DataStore<ProtoNotPurchasedItemKeysByUser> provideNotPurchasedItemKeysDataStore(
      Context context) {
    // A null DataStore from the module raises a NullPointerException, so injection fails instead
    // of passing null on.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideNotPurchasedItemKeysDataStore(context));
  }
}
