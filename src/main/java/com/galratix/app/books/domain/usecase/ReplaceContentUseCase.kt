/*
 * Replaces the content of a purchased book. It looks up the item by key, deletes the stored
 * content, and clears the content-replacement flag in both the repository and the shelf updater.
 * It then starts a new download and sends each download result, mapped to this use case's own
 * result type, through a channel flow. Nothing runs until the returned flow is collected. The
 * delete and the flag reset always finish before the download begins.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.galratix.app.books.domain.usecase.result.DownloadVolumeUseCaseResult
import com.galratix.app.books.domain.usecase.result.ReplaceContentUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.shelf.OnMyLibraryItemListener
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryUpdater
import com.galratix.app.dmmbooks.util.MyLibraryUtil

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

/** 本文データの差し替えUseCase */
class ReplaceContentUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val downloadVolumeUseCase: DownloadVolumeUseCase,
    private val myLibraryRepository: MyLibraryRepository,
    private val myLibraryUpdater: MyLibraryUpdater,
) {
    suspend operator fun invoke(
        primaryKey: PrimaryKey?,
        onMyLibraryItemListener: OnMyLibraryItemListener,
    ): Flow<ReplaceContentUseCaseResult> {
        // アイテムが取得できなければ何もできない
        // 購入日が設定されていなければ購入済みでないので何もできない
        return channelFlow {
            // A null key closes the flow without emitting anything.
            primaryKey ?: return@channelFlow
            val item = myLibraryRepository.findPurchasedByPrimaryKey(primaryKey) ?: return@channelFlow
            if (item.purchaseDate.length <= 0) {
                return@channelFlow
            }
            // The old content is removed and the flag is cleared before the download starts, so
            // the download does not run over the previous files.
            deleteContentsForInternal(item)
            updateContentForInternal(primaryKey, onMyLibraryItemListener)

            // The item was loaded before the delete, so isNotDownload is read from that earlier
            // state.
            downloadVolumeUseCase.invoke(item, item.isNotDownload).collect {
                // Each download result goes through convert and is offered to the collector.
                // trySend does not suspend.
                this.trySend(convert(it))
            }
        }
    }

    @VisibleForTesting
    internal fun convert(result: DownloadVolumeUseCaseResult): ReplaceContentUseCaseResult {
        // Each download result case maps to one replacement result case. Cases with a payload
        // carry over the same key, the item with its file size, or the error value.
        return when (result) {
            is DownloadVolumeUseCaseResult.Success ->
                ReplaceContentUseCaseResult.Success
            is DownloadVolumeUseCaseResult.Failure.RequiredInitDownloadStorage ->
                ReplaceContentUseCaseResult.Failure.RequiredInitDownloadStorage(result.primaryKey)
            is DownloadVolumeUseCaseResult.Failure.RequiredFileSizeWarning ->
                ReplaceContentUseCaseResult.Failure.RequiredFileSizeWarning(
                    result.myLibraryItem,
                    result.fileSize
                )

            is DownloadVolumeUseCaseResult.Failure.SdCardMountError ->
                ReplaceContentUseCaseResult.Failure.SdCardMountError

            is DownloadVolumeUseCaseResult.Failure.OffLineError ->
                ReplaceContentUseCaseResult.Failure.OfflineError

            is DownloadVolumeUseCaseResult.Failure.NotAllowed3gError ->
                ReplaceContentUseCaseResult.Failure.NotAllow3gError

            is DownloadVolumeUseCaseResult.Failure.ErrorWithAppErrorEnum ->
                ReplaceContentUseCaseResult.Failure.ErrorWithAppErrorEnum(result.appErrorEnum)

            is DownloadVolumeUseCaseResult.Failure.ErrorWithDownloadApiErrorResult ->
                ReplaceContentUseCaseResult.Failure.ErrorWithDownloadApiErrorResult(result.appError)
        }
    }

    @VisibleForTesting
    internal fun deleteContentsForInternal(item: MyLibraryItem) {
        // The item is wrapped in a single-element list for the bulk delete.
        MyLibraryUtil.deleteContentsInternal(context, listOf(item))
    }

    @VisibleForTesting
    internal suspend fun updateContentForInternal(
        key: PrimaryKey,
        listener: OnMyLibraryItemListener,
    ) {
        // The false flag is saved to storage first. The same value is then passed to the updater
        // with the listener, so the shelf state matches the stored state.
        myLibraryRepository.updateContentReplacement(key, false)
        myLibraryUpdater.updateContentReplacement(listener, key, false)
    }
}
