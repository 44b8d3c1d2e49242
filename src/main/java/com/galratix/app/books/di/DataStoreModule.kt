/*
 * Builds the single proto DataStore that keeps not-purchased item keys grouped by user.
 * ProtoNotPurchasedItemKeysSerializer serializes the data into a file in the app's datastore
 * directory.
 */
package com.galratix.app.books.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import com.galratix.app.books.data.local.ProtoNotPurchasedItemKeysSerializer
import com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysByUser
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {

    /**
     * Renaming this leaves any data already written under the old file name unread.
     */
    private const val NOT_PURCHASED_ITEM_KEYS_DATA_STORE_FILE_NAME = "not_purchased_item_keys.pb"

    @Provides
    @Singleton
    fun provideNotPurchasedItemKeysDataStore(
        @ApplicationContext context: Context
    ): DataStore<ProtoNotPurchasedItemKeysByUser> = DataStoreFactory.create(
        serializer = ProtoNotPurchasedItemKeysSerializer,
        produceFile = { context.dataStoreFile(NOT_PURCHASED_ITEM_KEYS_DATA_STORE_FILE_NAME) }
    )
}
