/*
 * Saves a library item's bookmarks and, for reflow items, its markers, reloading each only when
 * its save succeeds. The whole run is skipped unless the preference reports a sync is needed and
 * the device is online.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.usecase.result.SaveBookmarkUseCaseResult
import com.galratix.app.books.domain.usecase.result.SaveMarkerUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.PublusMode
import com.galratix.app.dmmbooks.infra.network.NetworkHelper
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import javax.inject.Inject

class SyncBookmarkUseCase @Inject constructor(
        context: Context,
        private val saveBookmarkUseCase: SaveBookmarkUseCase,
        private val saveMarkerUseCase: SaveMarkerUseCase,
        private val loadBookmarkUseCase: LoadBookmarkUseCase,
        private val loadMarkerUseCase: LoadMarkerUseCase
) {
    private val preferenceHelper = PreferenceHelper(context)
    private val networkHelper = NetworkHelper(context)

    private suspend fun syncBookmark(key: PrimaryKey) {
        // A load runs only after a successful save. Any other save result skips the reload with no
        // error raised.
        when (saveBookmarkUseCase(key)) {
            is SaveBookmarkUseCaseResult.Success -> loadBookmarkUseCase(key)
            else -> {}
        }
    }

    private suspend fun syncMarker(key: PrimaryKey) {
        when (saveMarkerUseCase(key)) {
            is SaveMarkerUseCaseResult.Success -> loadMarkerUseCase(key)
            else -> {}
        }
    }

    suspend operator fun invoke(item: MyLibraryItem): Result {
        // Either check alone stops the sync: with no pending flag or no network, Finish returns
        // before any save is attempted.
        if (!preferenceHelper.needsBookmarkSync() || !networkHelper.isOnline()) {
            return Result.Finish
        }

        // sync bookmarks
        syncBookmark(item.primaryKey)

        // sync markers for reflow content
        if (item.publusMode == PublusMode.REFLOW) {
            syncMarker(item.primaryKey)
        }

        return Result.Finish
    }

    /**
     * Finish is the only result and is returned on every path, so callers cannot tell a skipped
     * sync from a completed one.
     */
    sealed class Result {
        object Finish : Result()
    }

}
