/*
 * Loads the reading markers for one library item from the server and writes them to local storage.
 * It looks up the item, requests its markers, checks the response, converts the data, and then
 * replaces the stored markers along with the timestamp. Each failing step returns its own Failure
 * subtype at once, so a later step runs only after the earlier ones succeed.
 */
package com.galratix.app.books.domain.usecase

import androidx.annotation.VisibleForTesting
import com.galratix.app.books.domain.repository.MarkerRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.usecase.result.LoadMarkerUseCaseResult
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.dmmapi.entity.ApiData
import com.galratix.app.dmmbooks.domain.converter.LoadMarkerResultConverter
import javax.inject.Inject
import timber.log.Timber

class LoadMarkerUseCase @Inject constructor(
    private val myLibraryRepository: MyLibraryRepository,
    private val markerRepository: MarkerRepository
) {

    private val loadMarkerResultConverter = LoadMarkerResultConverter()

    suspend operator fun invoke(primaryKey: PrimaryKey): LoadMarkerUseCaseResult {
        val item = myLibraryRepository.findByPrimaryKey(primaryKey)
            ?: return LoadMarkerUseCaseResult.Failure.NotFoundItem

        // Any Throwable from the request becomes RequestFailed, and the database is not touched.
        val response = try {
            markerRepository.loadMarker(item)
        } catch (t: Throwable) {
            Timber.e(t)
            return LoadMarkerUseCaseResult.Failure.RequestFailed
        }

        // A request that does not throw still counts as a server error if event is false or data
        // is null.
        if (response.event.not() || response.data == null) {
            return LoadMarkerUseCaseResult.Failure.InternalServerError
        }

        val markerResponse = loadMarkerResultConverter.convertToMarkerResponse(response.data)

        // This passes the item's own primary key, as read from the repository, rather than the
        // argument.
        return replaceMarkerDB(item.primaryKey, markerResponse)
    }

    @VisibleForTesting
    suspend fun replaceMarkerDB(
        primaryKey: PrimaryKey,
        markerResponse: ApiData.MarkerResponse
    ): LoadMarkerUseCaseResult {
        // Markers and timestamp are written in one replace call, and any Throwable from it becomes
        // LocalDatabaseError.
        try {
            markerRepository.replace(primaryKey, markerResponse.timestamp, markerResponse.markers)
        } catch (t: Throwable) {
            Timber.e(t)
            return LoadMarkerUseCaseResult.Failure.LocalDatabaseError
        }

        return LoadMarkerUseCaseResult.Success
    }
}
