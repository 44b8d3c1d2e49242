/*
 * Starts a download of one library volume and reports the outcome as a flow of
 * DownloadVolumeUseCaseResult. Three steps run in order: validating download conditions, issuing a
 * session and starting the download. An overloaded convert maps each step's result to the common
 * type, and the first non-success is emitted and ends the flow. The item's download flag in
 * MyLibraryModel changes around the start step. After a successful start, DownloadManager work
 * states for the volume become success or error results.
 */
package com.galratix.app.books.domain.usecase

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.asFlow
import androidx.work.WorkInfo
import com.galratix.app.books.domain.usecase.result.DownloadStartUseCaseResult
import com.galratix.app.books.domain.usecase.result.DownloadVolumeUseCaseResult
import com.galratix.app.books.domain.usecase.result.IssueSessionUseCaseResult
import com.galratix.app.books.domain.usecase.result.ValidateDownloadConditionsUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.domain.converter.DownloadErrorEnumConverter
import com.galratix.app.dmmbooks.domain.model.DownloadApiErrorResult
import com.galratix.app.dmmbooks.infra.download.DownloadManager
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class DownloadVolumeUseCase @Inject constructor(
    private val validateDownloadConditionsUseCase: ValidateDownloadConditionsUseCase,
    private val issueSessionUseCase: IssueSessionUseCase,
    private val downloadStartUseCase: DownloadStartUseCase,
    private val downloadManager: DownloadManager,
) {

    /**
     * The flow is cold, so nothing runs until it is collected, and each new collection repeats
     * every step, including the flag update.
     */
    suspend operator fun invoke(item: MyLibraryItem, isSizeCheck: Boolean): Flow<DownloadVolumeUseCaseResult> = channelFlow {
        // Each step sends its failure and stops; on success the next step runs
        validateDownloadConditionsUseCase(isSizeCheck, item)
            .let { convert(it, item) }
            .takeIf { it !is DownloadVolumeUseCaseResult.Success }
            ?.let {
                trySend(it)
                // Returning from the channelFlow block closes the channel, so the collector gets
                // exactly one failure and then completion.
                return@channelFlow
            }
        // A Cancel from this step converts to Success, so it does not stop the sequence.
        issueSessionUseCase()
            .let { convert(it, item) }
            .takeIf { it !is DownloadVolumeUseCaseResult.Success }
            ?.let {
                trySend(it)
                return@channelFlow
            }
        // download flag: in progress
        val downloadFlag = item.downloadFlag
        MyLibraryModel.updateDownloadFlag(item, 2)
        downloadStartUseCase(item)
            .let { convert(it, item) }
            .takeIf { it !is DownloadVolumeUseCaseResult.Success }
            ?.let {
                // download flag: as before
                MyLibraryModel.updateDownloadFlag(item, downloadFlag)
                trySend(it)
                return@channelFlow
            }
        // Collecting the work-state flow suspends here, which keeps the channel open and emitting
        // until the collector is cancelled.
        observeDownloadState(this, item)
    }


    /**
     * Every WorkInfo in each emitted list is checked on its own, so one list can send several
     * results.
     */
    private suspend fun observeDownloadState(producerScope: ProducerScope<DownloadVolumeUseCaseResult>, volume: MyLibraryItem) {
        downloadManager.errorObserve(volume).asFlow().collectLatest {
            if (it.isNotEmpty()) {
                it.forEach {
                    if (it.state == WorkInfo.State.FAILED) {
                        // download flag: none
                        MyLibraryModel.updateDownloadFlag(volume, 0)
                    }
                    // A finished entry with a String under "error_key" sends an error. Otherwise a
                    // SUCCEEDED entry sends Success. A FAILED entry without that key only resets
                    // the flag and sends nothing.
                    if (it.state.isFinished && it.outputData.hasKeyWithValueOfType("error_key", String::class.java)) {
                        val wmError = DownloadErrorEnumConverter.convertOutPutData(it.outputData)
                        // If the output data converts to null, nothing is sent for that entry.
                        wmError?.let {
                            producerScope.trySend(DownloadVolumeUseCaseResult.Failure.ErrorWithAppErrorEnum(it))
                        }
                    } else if (it.state == WorkInfo.State.SUCCEEDED) {
                        producerScope.trySend(DownloadVolumeUseCaseResult.Success(volume))
                    }
                }
            }
        }
    }

    /**
     * For example, FileSizeFailure keeps its fileSize for the size warning, and a location error
     * passes the item's primaryKey.
     */
    private fun convert(result: ValidateDownloadConditionsUseCaseResult, volume: MyLibraryItem): DownloadVolumeUseCaseResult {
        return when (result) {
            is ValidateDownloadConditionsUseCaseResult.Success -> DownloadVolumeUseCaseResult.Success(volume)
            is ValidateDownloadConditionsUseCaseResult.Failure.AppCertificationFailure -> DownloadVolumeUseCaseResult.Failure.ErrorWithDownloadApiErrorResult(result.appError)
            is ValidateDownloadConditionsUseCaseResult.Failure.DownloadLocationError -> DownloadVolumeUseCaseResult.Failure.RequiredInitDownloadStorage(volume.primaryKey)
            is ValidateDownloadConditionsUseCaseResult.Failure.SdCardMountError -> DownloadVolumeUseCaseResult.Failure.SdCardMountError
            is ValidateDownloadConditionsUseCaseResult.Failure.FileSizeFailure -> DownloadVolumeUseCaseResult.Failure.RequiredFileSizeWarning(volume, result.fileSize)
        }
    }

    /**
     * The session error is copied field by field into a DownloadApiErrorResult, so it shares a
     * failure case with the certification error from validation.
     */
    private fun convert(result: IssueSessionUseCaseResult, volume: MyLibraryItem): DownloadVolumeUseCaseResult {
        return when (result) {
            is IssueSessionUseCaseResult.Success -> DownloadVolumeUseCaseResult.Success(volume)
            is IssueSessionUseCaseResult.Failure -> DownloadVolumeUseCaseResult.Failure.ErrorWithDownloadApiErrorResult(
                DownloadApiErrorResult(
                    result.appError.errorCode,
                    result.appError.errorTitle,
                    result.appError.errorMessage,
                    result.appError.defaultDisplayType,
                )
            )
            is IssueSessionUseCaseResult.Cancel -> DownloadVolumeUseCaseResult.Success(volume)
        }
    }

    /**
     * The offline and 3G-not-allowed results map to failure cases that carry no data.
     */
    private fun convert(result: DownloadStartUseCaseResult, volume: MyLibraryItem): DownloadVolumeUseCaseResult {
        return when (result) {
            is DownloadStartUseCaseResult.Success -> DownloadVolumeUseCaseResult.Success(volume)
            is DownloadStartUseCaseResult.Failure.Offline -> DownloadVolumeUseCaseResult.Failure.OffLineError
            is DownloadStartUseCaseResult.Failure.NotAllowed3g -> DownloadVolumeUseCaseResult.Failure.NotAllowed3gError
        }
    }

}
