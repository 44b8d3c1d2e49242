/*
 * Fetches the not-purchased item list from the remote API using the identifiers held in
 * DmmOpenAuthPreference, and keeps a per-user list of item keys in a proto DataStore. load runs on
 * the IO dispatcher, turns an error in the response into an exception and maps the product list to
 * domain items. The two key methods share only the DataStore: storing replaces the entry for one
 * user id, and reading converts that user's entry back to app keys.
 */
package com.galratix.app.books.data.repository

import androidx.datastore.core.DataStore
import com.galratix.app.books.data.model.NotPurchasedItemsRequest
import com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysByUser
import com.galratix.app.books.data.model.converter.ProtoNotPurchasedItemKeysConverter
import com.galratix.app.books.data.model.toItems
import com.galratix.app.books.data.remote.NotPurchasedItemsApi
import com.galratix.app.books.domain.model.NotPurchasedItem
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.repository.NotPurchasedItemsRepository
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class NotPurchasedItemsRepositoryImpl @Inject constructor(
    private val api: NotPurchasedItemsApi,
    private val dmmOpenAuthPreference: DmmOpenAuthPreference,
    private val dataStore: DataStore<ProtoNotPurchasedItemKeysByUser>,
) : NotPurchasedItemsRepository {
    private val protoConverter = ProtoNotPurchasedItemKeysConverter

    override suspend fun load(): List<NotPurchasedItem> {
        return withContext(Dispatchers.IO) {
            val param = NotPurchasedItemsRequest.Param(
                exploitId = dmmOpenAuthPreference.uniqueId,
                secureId = dmmOpenAuthPreference.secureId
            )
            // The request is built from a Param whose uniqueId and secureId are read from the
            // preference at call time.
            val request = NotPurchasedItemsRequest.toRequest(param)
            val response = api.fetchNotPurchasedItems(request)
            // A non-null error takes priority over any data and is thrown as
            // InternalServerErrorException, so callers never get a partial list.
            response.error?.also {
                throw InternalServerErrorException(it)
            }
            // Missing data and a missing product list both give an empty list, not null.
            response.data?.let {
                it.productList?.toItems().orEmpty()
            }.orEmpty()
        }
    }

    override suspend fun getStoredNotPurchasedItemKeys(userId: String): List<PrimaryKey> {
        // Only the first value emitted by the DataStore flow is read, and an empty result is
        // returned if the flow ends without emitting.
        val user = dataStore.data.firstOrNull()
        return user?.let {
            protoConverter.toAppItemKeys(userId, it)
        }.orEmpty()
    }

    override suspend fun storeNotPurchasedItemKeys(userId: String, keys: List<PrimaryKey>) {
        // putKeysByUser overwrites any earlier keys for the same userId and leaves other users'
        // entries unchanged.
        dataStore.updateData {
            it.toBuilder()
                .putKeysByUser(userId, protoConverter.toProtoItemKeys(keys))
                .build()
        }
    }
}
