/*
 * Marker contract parallel to bookmarks. saveMarker and loadMarker exchange one MyLibraryItem's
 * markers as Response results. The remaining methods create, find, relabel, edit memo, delete and
 * replace Marker rows, keyed either by PrimaryKey or by the nested Marker.PrimaryKey, and also
 * keep an update flag per PrimaryKey.
 */
package com.galratix.app.books.domain.repository

import com.talbeza.bookreader.TextHighlight
import com.galratix.app.dmmbooks.database.entity.Marker
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.dmmapi.entity.ApiData
import com.galratix.app.dmmbooks.domain.model.LoadMarkerResult
import com.galratix.app.dmmbooks.domain.model.Response
import com.galratix.app.dmmbooks.domain.model.SaveMarkerResult

interface MarkerRepository {
    suspend fun saveMarker(item: MyLibraryItem): Response<SaveMarkerResult>

    suspend fun loadMarker(item: MyLibraryItem): Response<LoadMarkerResult>

    /**
     * Builds a marker from a TextHighlight, label and memo and returns a Long.
     */
    suspend fun createNewMarker(
        id: PrimaryKey,
        highlight: TextHighlight,
        label: String,
        memo: String
    ): Long

    suspend fun deleteByKeyAsync(id: Marker.PrimaryKey)

    /**
     * Deletes by item key plus position and highlight string, unlike deleteByKeyAsync, which takes
     * a Marker.PrimaryKey.
     */
    @Throws(InterruptedException::class)
    fun blockingDeleteByKey(id: PrimaryKey, position: Int, highlight: String)

    suspend fun updateLabelAsync(key: Marker.PrimaryKey, label: String): Int

    /**
     * Plain call that runs on the caller's thread; findAllMarkerAsync is its suspend counterpart.
     */
    fun blockingFindAllMarker(id: PrimaryKey): List<Marker>

    suspend fun findAllMarkerAsync(id: PrimaryKey): List<Marker>

    suspend fun updateMemoAsync(key: Marker.PrimaryKey, memo: String)

    suspend fun getMarkerUpdateFlag(id: PrimaryKey): Boolean

    suspend fun updateMarkerUpdateFlag(id: PrimaryKey, markerUpdate: Boolean)

    /**
     * fileHash may be null here, while the bookmark calls take a non-null one. allMarkers uses the
     * ApiData.MarkerItem type rather than Marker entities.
     */
    suspend fun replace(
        id: PrimaryKey,
        fileHash: String?,
        allMarkers: List<ApiData.MarkerItem>,
    )

    suspend fun deleteMarkerByUserId(userId: String)
}
