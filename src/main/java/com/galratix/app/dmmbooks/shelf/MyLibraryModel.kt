/*
 * Keeps an in-memory record of which of the signed-in user's library files are on the device, and
 * publishes changes through Rx subjects. A login change or a sync success rebuilds a
 * DownloadStatus on an IO thread by scanning the user's content directories and temporary download
 * directory. The result is then swapped in on the main thread. Per-item queries read the current
 * DownloadStatus and return 0 or false while none is loaded, including after logout. Download
 * progress compares the temporary file size recorded here with an expected size registered through
 * putDlfileSize. init should run first, because without a Context the directory scan and the
 * analytics user property are skipped.
 */
package com.galratix.app.dmmbooks.shelf

import android.annotation.SuppressLint
import android.content.Context
import com.galratix.app.dmmbooks.crashreport.CrashReporter
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.SeriesKey
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.util.Optional
import com.galratix.app.dmmbooks.util.download.DownloadFileUtil
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsUserPropertyTracker
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.Collections
import timber.log.Timber

@Suppress("detekt.MemberNameEqualsClassName", "detekt.FunctionParameterNaming", "detekt.VariableNaming")
@SuppressLint
object MyLibraryModel {

    /**
     * Replays the latest status to late subscribers: empty after logout, or the new status after
     * each successful rebuild.
     */
    private val downloadStatusUpdateNotificationPublisher: BehaviorSubject<Optional<DownloadStatus>> =
        BehaviorSubject.create()
    /**
     * Emits the item whose flag or temporary size changed, but only while a status is loaded.
     */
    private val downloadProgressUpdateNotificationPublisher: PublishSubject<MyLibraryItem> = PublishSubject.create()
    /**
     * Emits true after each successful rebuild; no code here emits false.
     */
    private val downloadCompleteStatusPublisher: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Holds only the application context set by init, and stays null until init runs.
     */
    private var context: Context? = null
    private var downloadStatus: DownloadStatus? = null
    /**
     * Expected total sizes keyed by file name. updateDownloadStatus never clears this map, so
     * entries survive rebuilds and logout.
     */
    private val dlfileSizeMap: MutableMap<String, Long> = HashMap()
    /**
     * The in-flight rebuild; it is disposed before a new one starts so an older result is never
     * delivered after a newer request.
     */
    private var updateDownloadStatusDisposable: Disposable? = null

    fun init(context: Context) {
        // enclose context as ApplicationContext
        this@MyLibraryModel.context = context.applicationContext
    }

    fun observeDownloadProgress(): Observable<MyLibraryItem> {
        return downloadProgressUpdateNotificationPublisher
    }

    fun observeDownloadComplete(): Observable<Boolean> {
        return downloadCompleteStatusPublisher
    }

    fun putDlfileSize(item: MyLibraryItem, size: Long) {
        val fileName = item.fileName
        // An empty file name is not stored, so progress for such an item stays 0.
        if (fileName.isNotEmpty()) {
            dlfileSizeMap[fileName] = size
        }
    }

    fun getDlfileSize(item: MyLibraryItem): Long {
        // An unknown name yields 0, which getDownloadProgress treats as no progress instead of
        // dividing by zero.
        return dlfileSizeMap[item.fileName] ?: 0
    }

    fun getDownloadFlag(item: MyLibraryItem): Int {
        val fileName = item.fileName
        return if (downloadStatus == null || fileName.isEmpty()) 0 else {
            downloadStatus!!.getDownloadFlag(item.fileName)
        }
    }

    fun getDownloadFlagMap(): Map<String, Int> {
        // Returns a read-only snapshot, so later flag updates do not show up in a map already
        // handed out.
        return if (downloadStatus == null) emptyMap() else Collections.unmodifiableMap(HashMap(downloadStatus!!.getDownloadFlagMap()))
    }

    fun getDownloadProgress(item: MyLibraryItem): Int {
        val fileName = item.fileName
        // Example: a recorded temporary size of 250 against a registered size of 1000 gives 25.
        return if (downloadStatus == null || fileName.isEmpty()) 0 else downloadStatus!!.getDownloadProgress(
            fileName,
            getDlfileSize(item),
        )
    }

    fun updateDownloadFlag(item: MyLibraryItem, flag: Int) {
        // Without a loaded status the update is dropped and is not replayed after a later rebuild.
        if (downloadStatus != null) {
            downloadStatus!!.putDownloadFlag(item.fileName, flag)
            downloadProgressUpdateNotificationPublisher.onNext(item)
        }
    }

    fun updateTmpFileSize(item: MyLibraryItem, size: Long) {
        if (downloadStatus != null) {
            downloadStatus!!.putTmpFileSize(item.fileName, size)
            downloadProgressUpdateNotificationPublisher.onNext(item)
        }
    }

    fun isSeriesContentNotDownloaded(item: MyLibraryItem): Boolean {
        // Compares the count of files flagged 4 in the series with the book count; for example 3
        // of 5 gives true. Non-series items give false.
        return downloadStatus != null && item.isSeries &&
            downloadStatus!!.downloadedItemCountInSeries(item.seriesKey) < item.inSeriesBookCount
    }

    fun isSeriesContentDownloaded(item: MyLibraryItem): Boolean {
        // True as soon as any one file of the series is flagged 4.
        return downloadStatus != null && item.isSeries && downloadStatus!!.isSeriesContentDownloaded(item.seriesKey)
    }

    private fun updateDownloadStatus(loginStatus: Optional<String>) {
        updateDownloadStatusDisposable?.dispose()
        updateDownloadStatusDisposable = null

        // An empty login clears the status and publishes empty without scanning anything.
        if (!loginStatus.isPresent()) {
            downloadStatus = null
            downloadStatusUpdateNotificationPublisher.onNext(Optional.empty())
            return
        }

        // The map body runs on the IO scheduler set below, which allows the blocking repository
        // call and the file listing.
        val update = Single.just(loginStatus.get())
            .map { userId: String ->
                val trace: Trace = Firebase.performance.newTrace("tmp_update_download_status")
                trace.putAttribute("user_id", userId)
                trace.start()

                val startTime = System.currentTimeMillis()
                // File name to series key lookup, so that putDownloadFlag can also fill the
                // per-series maps.
                val sellItemFileNameSeriesKeyMap: Map<String, SeriesKey?> =
                    MyLibraryRepository().blockingGetSellItemFileNameSeriesKeyMap(userId)
                val downloadStatus = DownloadStatus(userId, sellItemFileNameSeriesKeyMap)

                // 解凍済みのファイル
                if (context != null) {
                    for (userContentsDir in DownloadFileUtil.getUserContentsDirs(context!!, userId)) {
                        val files = File(userContentsDir).listFiles()
                        if (files == null) {
                            // 一度もdownloadしていない場合などもあるのでskip
                            continue
                        }
                        for (file in files) {
                            // Every entry in the directory gets flag 4, whatever its type.
                            downloadStatus.putDownloadFlag(file.name, 4)
                        }
                    }
                }

                // 解凍中のtmpファイル
                val downloadTmpDir = if (context != null) DownloadFileUtil.getDownloadTmpDir(context!!, userId) else null
                // Temporary files are flagged after the content scan, so a name found in both
                // places ends with flag 3 and a recorded size for progress.
                if (downloadTmpDir != null) {
                    val files = downloadTmpDir.listFiles()
                    if (files != null) {
                        for (file in files) {
                            downloadStatus.putDownloadFlag(file.name, 3)
                            downloadStatus.putTmpFileSize(file.name, file.length())
                        }
                    }
                }

                Timber.d("UpdateDownloadStatus time=%d", System.currentTimeMillis() - startTime)
                // The count covers every flagged name, both those with flag 4 and those with flag
                // 3.
                trace.putAttribute("downloaded_book_count", downloadStatus.getDownloadFlagMap().size.toString())
                trace.stop()

                context?.let {
                    FirebaseAnalytics.getInstance(it).setUserProperty(
                        FirebaseAnalyticsUserPropertyTracker.UserProperty.DOWNLOADED_BOOK_COUNT.value,
                        downloadStatus.getDownloadFlagMap().size.toString(),
                    )
                }

                downloadStatus
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // On success the status is replaced before any subscriber is notified. On failure the
        // exception is recorded, the previous status is kept and nothing is published.
        updateDownloadStatusDisposable = update.subscribe(
            {
                downloadStatus = it
                downloadStatusUpdateNotificationPublisher.onNext(Optional.of(it))
                downloadCompleteStatusPublisher.onNext(true)
            },
            {
                CrashReporter.recordException(it)
            },
        )
    }

    fun onLoginStatusChanged(loginStatus: Optional<String>) {
        // Each call restarts the rebuild, cancelling one that is still running.
        updateDownloadStatus(loginStatus)
    }

    fun onSyncSuccess(userId: String) {
        updateDownloadStatus(Optional.of(userId))
    }

    /**
     * Per-user flags, temporary sizes and a per-series flag index. It is filled on the IO thread
     * and afterwards updated from the callers of MyLibraryModel.
     */
    class DownloadStatus internal constructor(
        val userId: String,
        private val fileNameSeriesKeyMap: Map<String, SeriesKey?>,
    ) {

        private val downFlagMap: MutableMap<String, Int> = HashMap()
        private val tmpFileSizeMap: MutableMap<String, Long> = HashMap()
        /**
         * For each series, a file name to flag map that mirrors downFlagMap, but only for files
         * that have a series key.
         */
        private val seriesDownloadFlagMap: MutableMap<SeriesKey, MutableMap<String, Int>> = HashMap()

        fun putDownloadFlag(fileName: String?, flag: Int) {
            Timber.v("fileName=%s, flag=%d", fileName, flag)
            // A null name is ignored; a repeated name overwrites its earlier flag.
            if (fileName == null) return
            downFlagMap[fileName] = flag

            // A file that is absent from the repository map, or maps to a null key, is not tracked
            // per series.
            val seriesKey = fileNameSeriesKeyMap[fileName]
            if (seriesKey != null) {
                putSeriesDownloadFlag(fileName, seriesKey)
            }
        }

        private fun putSeriesDownloadFlag(fileName: String, seriesKey: SeriesKey) {
            var fileNameDownloadFlagMap = seriesDownloadFlagMap[seriesKey]
            if (fileNameDownloadFlagMap == null) {
                fileNameDownloadFlagMap = HashMap()
                seriesDownloadFlagMap[seriesKey] = fileNameDownloadFlagMap
            }
            // Copies the flag just stored in downFlagMap into the series map.
            fileNameDownloadFlagMap[fileName] = getDownloadFlag(fileName)
        }

        fun getDownloadFlag(fileName: String): Int {
            val value = downFlagMap[fileName]
            return value ?: 0
        }

        fun getDownloadFlagMap(): Map<String, Int> {
            return Collections.unmodifiableMap(HashMap(downFlagMap))
        }

        fun putTmpFileSize(fileName: String?, size: Long) {
            if (fileName == null) return
            tmpFileSizeMap[fileName] = size
        }

        fun getDownloadProgress(fileName: String, totalSize: Long): Int {
            if (totalSize <= 0) return 0
            val value = tmpFileSizeMap[fileName]
            // Float division and then truncation: 512 of 2048 gives 25. A temporary file larger
            // than the total gives more than 100.
            return if (value != null) (value / totalSize.toFloat() * 100).toInt() else 0
        }

        fun downloadedItemCountInSeries(seriesKey: SeriesKey): Int {
            val fileNameDownloadFlagMap = seriesDownloadFlagMap[seriesKey] ?: return 0
            // Only entries flagged 4 are counted; a series with no entries gives 0.
            return fileNameDownloadFlagMap.values.count { it == 4 }
        }

        fun isSeriesContentDownloaded(seriesKey: SeriesKey): Boolean {
            val fileNameDownloadFlagMap = seriesDownloadFlagMap[seriesKey] ?: return false
            return fileNameDownloadFlagMap.values.any { it == 4 }
        }
    }
}
