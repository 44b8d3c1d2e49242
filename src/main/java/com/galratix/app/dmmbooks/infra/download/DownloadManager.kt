package com.galratix.app.dmmbooks.infra.download

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.domain.converter.DownloadMyLibraryItemConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Singleton that runs downloads one at a time: items wait in the queue, and only one tagged work
 * request is enqueued at once.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
class DownloadManager private constructor(private val context: Context,
                                          private val workManager: WorkManager = WorkManager.getInstance(context),
                                          scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)) {
    /**
     * Guarded by synchronized(queue); popRequest must only run while that lock is held.
     */
    private val queue = ArrayList<MyLibraryItem>()

    // NOTE: Workervが一つずつキューから取り出して処理するので
    // Work処理の終了を読み取り、キューからワーカーを登録する
    init {
        scope.launch {
            // Fires on every state change of tagged work, so a finished or cancelled download
            // starts the next queued item.
            workManager.getWorkInfosByTagLiveData(TAG_WORKER_BOOK_DOWNLOAD).asFlow().collect {
                synchronized(queue) {
                    popRequest()
                }
            }
        }

        // NOTE:
        // WorkManagerのタグ設定はなぜか永続化されていて、再起動して残っている
        // Workerにタグがついているのをキャンセルするためだけのコード
        workManager.cancelAllWorkByTag(TAG_WORKER_BOOK_DOWNLOAD)
    }


    private fun popRequest() {
        // Blocks until WorkManager answers, with the queue lock held.
        val work = workManager.getWorkInfosByTag(TAG_WORKER_BOOK_DOWNLOAD).get()

        // NOTE:
        // すでにキューに入っていて、実行中の処理がある場合は
        // queueから溜まった分の処理を抜き出さないようにする
        if (work.any { !it.state.isFinished }) return

        val item = queue.removeFirstOrNull() ?: return
        val build = OneTimeWorkRequest.Builder(DownloadWorker::class.java)
        val data = Data.Builder()
                .putString(ITEM_KEY, DownloadMyLibraryItemConverter.convertMyLibraryItemToJsonString(item))
                .build()
        val request = build.setInputData(data)
                .addTag(TAG_WORKER_BOOK_DOWNLOAD)
                .addTag(item.primaryKey.toString())
                .build()
        // The check above means REPLACE only supersedes finished work under this name.
        workManager.enqueueUniqueWork(DOWNLOAD_REQUEST_NAME, ExistingWorkPolicy.REPLACE, request)
    }


    /** ダウンロードキャンセル
     * */
    @Synchronized
    fun cancelAllDownloads() {
        synchronized(queue) {
            queue.clear()
        }
        // The queue is cleared first, so the observer fired by this cancellation finds nothing to
        // start.
        workManager.cancelAllWorkByTag(TAG_WORKER_BOOK_DOWNLOAD)
    }

    /** ダウンロード中のMyLibraryItemのダウンロードをキャンセルする
     * */
    @Synchronized
    fun cancelDownloading(item: MyLibraryItem) {
        // A waiting item is dropped from the queue; a running one is cancelled, and the observer
        // then starts the next queued item.
        val primaryKeyString = item.primaryKey.toString()
        Timber.v("primaryKeyString=%s", primaryKeyString)
        Timber.d("requestCancel primaryKeyString=%s", primaryKeyString)

        // A. ダウンロード待機中の場合
        synchronized(queue) {
            // キューから削除
            queue.find { item == it }?.let { queue.remove(it) }
        }
        // B. ダウンロード中の場合
        // B-1. ダウンロード中断
        workManager.cancelAllWorkByTag(primaryKeyString)
    }


    /** ダウンロード開始
     * */
    fun download(item: MyLibraryItem) {
        Timber.d("fileName=%s", item.fileName)
        synchronized(queue) {
            queue.add(item)
            popRequest()
        }
    }

    /** ダウンロードエラーを通知するLiveDataクラス
     */
    fun errorObserve(item: MyLibraryItem): LiveData<List<WorkInfo>> {
        val primaryKeyString = item.primaryKey.toString()
        return workManager.getWorkInfosByTagLiveData(primaryKeyString)
    }

    fun getWorkInfoList(): List<WorkInfo> {
        return workManager.getWorkInfosByTag(TAG_WORKER_BOOK_DOWNLOAD).get()
    }

    fun isDownloading(item: MyLibraryItem): Boolean {
        val primaryKeyString = item.primaryKey.toString()
        return workManager.getWorkInfosByTag(primaryKeyString).get().any { it.state == WorkInfo.State.RUNNING }
    }

    /**
     * Null gives false. True while WorkManager still holds any work for this item, finished work
     * included.
     */
    fun isInQueue(item: MyLibraryItem?): Boolean {
        item ?: return false
        val primaryKeyString = item.primaryKey.toString()
        val workList = workManager.getWorkInfosByTag(primaryKeyString).get()
        return workList.isNotEmpty()
    }

    companion object {
        const val ERROR_KEY = "error_key"
        const val DOWNLOAD_PROGRESS_KEY = "download_progress_key"
        const val DOWNLOAD_FLAG_KEY = "download_flag_key"
        const val DOWNLOAD_REQUEST_NAME = "book_download"
        const val TAG_WORKER_BOOK_DOWNLOAD = "TAG_WORKER_BOOK_DOWNLOAD"

        const val DOWNLOAD_ITEM_KEY = "download_item_key"
        /**
         * Input key carrying the item as a JSON string for DownloadWorker.
         */
        const val ITEM_KEY = "item_key"

        @SuppressLint
        private var instance: DownloadManager? = null

        @JvmStatic
        fun getInstance(context: Context): DownloadManager {
            // The first caller's context is kept for the process; later context arguments are
            // ignored.
            if (instance == null)
                synchronized(this) {
                    if (instance == null)
                        instance = DownloadManager(context)
                }
            return instance!!
        }
    }
}
