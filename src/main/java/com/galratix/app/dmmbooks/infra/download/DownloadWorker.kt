/*
 * Runs the download of one library item as a background WorkManager job and mirrors its progress
 * into a notification and the library's download flag. doWork first launches a collector on an IO
 * scope that reads the repository's progress flow and passes UI work to a Main scope. It then
 * starts the notification, runs the download use case and, for DRM items, opens a new session
 * before requesting a license. The download result chooses the final notification action, the flag
 * value and the output data returned to WorkManager.
 */
package com.galratix.app.dmmbooks.infra.download

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.galratix.app.books.di.RepositoryEntryPoint
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.DownloadRepository
import com.galratix.app.books.domain.usecase.AcquireDrmLicenseUseCase
import com.galratix.app.books.domain.usecase.DownloadUseCase
import com.galratix.app.books.domain.usecase.NewIssueSessionUseCase
import com.galratix.app.books.domain.usecase.result.DownloadUseCaseResult
import com.galratix.app.books.domain.usecase.result.NewIssueSessionUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.domain.converter.DownloadErrorEnumConverter
import com.galratix.app.dmmbooks.domain.converter.DownloadMyLibraryItemConverter
import com.galratix.app.dmmbooks.domain.converter.DownloadProgressConverter
import com.galratix.app.dmmbooks.domain.model.DownloadProcess
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.infra.download.converter.DownloadWorkerOutPutConverter
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import com.galratix.app.dmmbooks.util.download.DownloadNotification
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltWorker
class DownloadWorker
    @AssistedInject
    constructor(
        @Assisted private val context: Context,
        @Assisted workerParameters: WorkerParameters,
        private val acquireDrmLicenseUseCase: AcquireDrmLicenseUseCase,
        internal val downloadRepository: DownloadRepository,
    ) : CoroutineWorker(context, workerParameters) {
        // Built from the same repository instance that doWork reads the progress flow from.
        private val downloadUseCase = DownloadUseCase(context, downloadRepository)

        // Fetched through a Hilt entry point on the application context instead of being passed to
        // the constructor.
        private val dmmAuthRepository: DmmAuthRepository =
            EntryPointAccessors.fromApplication(context.applicationContext, RepositoryEntryPoint::class.java)
                .dmmAuthRepository()
        private val newIssueSessionUseCase = NewIssueSessionUseCase(dmmAuthRepository)

        internal val tracker = Tracker(context)

        // SupervisorJob keeps one failed child from cancelling its siblings. Neither scope is tied
        // to the worker's own lifetime, so work launched here can outlive doWork.
        private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        internal val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        // Throws IllegalArgumentException while the worker is being built if the input data does
        // not convert. The notification and every branch of doWork depend on this item.
        internal val item: MyLibraryItem =
            DownloadMyLibraryItemConverter.convertInputData(inputData) ?: throw IllegalArgumentException()

        internal val notification = DownloadNotification(context, item)

        override suspend fun doWork(): Result {
            // The collector is launched and never awaited or cancelled in doWork, so it runs
            // alongside the download.
            ioScope.launch {
                var progress = 0
                val progressFlow = downloadRepository.getProgressFlow()
                progressFlow.collect { downloadState ->
                    if (!isActive) return@collect

                    when (val status = downloadState.status) {
                        is DownloadProcess.DownloadStatus.DownloadStart -> {
                            status.downloadStartStatus.value.let { tracker.sendActionEventDownloadStart(it) }
                            uiScope.launch {
                                // Flag 1 is written here and at each reported progress step. The
                                // end branches write 0, 3 or 4.
                                MyLibraryModel.updateDownloadFlag(item, 1)
                            }
                        }

                        is DownloadProcess.DownloadStatus.Downloading -> {
                            // ダウンロード進捗計算
                            val nowProgress =
                                DownloadProgressConverter.calculateDownloadProgress(status.fileSize, downloadState.downloadSize)
                            // The progress counter is read and written only inside these
                            // Main-dispatched blocks, so its updates run one after another on the
                            // main thread.
                            uiScope.launch {
                                // タスクキャンセル処理
                                if (downloadState.isStopDownload) {
                                    // A stop request removes the notification and resets the flag
                                    // to 0, skipping the size and progress updates.
                                    notification.delete()
                                    MyLibraryModel.updateDownloadFlag(item, 0)
                                    return@launch
                                }
                                // workerキャンセル処理
                                if (isStopped.not()) {
                                    // ファイルサイズ更新
                                    MyLibraryModel.updateTmpFileSize(item, downloadState.downloadSize)
                                    // 5%間隔のDL進捗更新
                                    if (progress + 5 < nowProgress && nowProgress < 95) {
                                        progress = nowProgress
                                        notification.updateProgress(progress)
                                        MyLibraryModel.updateDownloadFlag(item, 1)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // 通知開始
            uiScope.launch { notification.start() }

            // Suspends until the download finishes. Its result is held until after the DRM step.
            val result = downloadUseCase(item)

            // Runs whatever the download result was. The license is requested only if the new
            // session returns Success, and the license call's own result is not checked.
            if (item.isDrmContent) {
                val newIssueSessionUseCaseResult = newIssueSessionUseCase()
                if (newIssueSessionUseCaseResult is NewIssueSessionUseCaseResult.Success) {
                    acquireDrmLicenseUseCase(item)
                }
            }

            return when (result) {
                is DownloadUseCaseResult.Success -> {
                    uiScope.launch {
                        notification.complete(notification.createSchemeUrl(item))
                        MyLibraryModel.updateDownloadFlag(item, 4)
                    }
                    // The output data carries the same flag value, 4, that is written to the
                    // library.
                    Result.success(DownloadWorkerOutPutConverter.convertDownloadFlagOutputData(4))
                }

                is DownloadUseCaseResult.Failure.DownloadStatusError -> {
                    uiScope.launch {
                        notification.delete()
                        MyLibraryModel.updateDownloadFlag(item, 0)
                    }
                    // A status error removes the notification and reports flag 0.
                    Result.failure(DownloadWorkerOutPutConverter.convertDownloadFlagOutputData(0))
                }

                is DownloadUseCaseResult.Failure.ApiError -> {
                    uiScope.launch {
                        notification.error()
                        MyLibraryModel.updateDownloadFlag(item, 0)
                    }
                    // An API error keeps an error notification and serialises the app error as
                    // JSON next to flag 0.
                    Result.failure(
                        DownloadWorkerOutPutConverter.convertDownloadErrorOutputData(
                            DownloadErrorEnumConverter.convertAppErrorToJsonString(result.appError),
                            0,
                        ),
                    )
                }

                else -> {
                    // Any other result stores flag 3 in the library, while the output data reports
                    // 0.
                    uiScope.launch {
                        notification.delete()
                        MyLibraryModel.updateDownloadFlag(item, 3)
                    }
                    Result.failure(DownloadWorkerOutPutConverter.convertDownloadFlagOutputData(0))
                }
            }
        }
    }
