/*
 * Lets only one library sync run at a time and reports its progress to a listener. sync rejects a
 * missing user id, then under a lock either reports that a sync is already running or launches run
 * on a supervisor scope that uses the main dispatcher. run subscribes to the use case's status
 * flow before doing the sync work on IO, passes each status on, and stops listening at the first
 * status other than Started. getInstance lazily builds one shared manager that looks up the use
 * case through the application's entry point each time a sync runs.
 */
package com.galratix.app.dmmbooks.shelf.sync

import androidx.annotation.StringRes
import com.galratix.app.books.domain.usecase.SyncMyLibraryUseCase
import com.galratix.app.dmmbooks.DmmApplication
import com.galratix.app.dmmbooks.error.AppError
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * マイライブラリ同期の受付窓口.
 * 同期本体は [SyncMyLibraryUseCase] が行い、その進行を [OnSyncEventListener] へメインスレッドで伝える.
 * 同時に走る同期は1つだけ。
 */
class MyLibrarySyncManager internal constructor(
    private val useCaseProvider: () -> SyncMyLibraryUseCase,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
) {

    interface OnSyncEventListener {
        fun onSyncStarted(type: Int)
        fun onSyncSuccess(type: Int, clearImageCache: Boolean, @StringRes messageRes: Int?)
        fun onSyncFailure(type: Int, error: AppError?)
        fun onAlreadyRunning(type: Int)
        fun onDisconnectedNetwork(type: Int)
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface SyncEntryPoint {
        fun syncMyLibraryUseCase(): SyncMyLibraryUseCase
    }

    /**
     * The current sync's job, read and replaced only inside synchronized(this); a finished job
     * lets the next sync start.
     */
    private var running: Job? = null

    /**
     * @param type 同期種別。[SYNC_TYPE_RELOAD_ALL] と [SYNC_TYPE_ALL] は前回の購入時刻を使わず全件を取り直す
     */
    fun sync(type: Int, userId: String?, listener: OnSyncEventListener) {
        // A null or empty user id reports a failure with no error and launches nothing.
        if (userId.isNullOrEmpty()) {
            listener.onSyncFailure(type, null)
            return
        }
        synchronized(this) {
            if (running?.isActive == true) {
                listener.onAlreadyRunning(type)
                return
            }
            // The job is stored while the lock is still held, so two calls at the same moment
            // cannot both launch a sync.
            running = scope.launch { run(type, userId, listener) }
        }
    }

    private suspend fun run(type: Int, userId: String, listener: OnSyncEventListener) {
        val useCase = useCaseProvider()
        val fullSync = isFullSync(type)
        // 終了を表す状態が届くまで同期状況をリスナーへ渡す
        val collector = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            useCase.syncStatus.first { status ->
                when (status) {
                    SyncMyLibraryUseCase.SyncStatus.Started -> listener.onSyncStarted(type)
                    SyncMyLibraryUseCase.SyncStatus.AlreadyRunning -> listener.onAlreadyRunning(type)
                    SyncMyLibraryUseCase.SyncStatus.Offline -> listener.onDisconnectedNetwork(type)
                    is SyncMyLibraryUseCase.SyncStatus.Success -> listener.onSyncSuccess(type, fullSync, status.messageResId)
                    is SyncMyLibraryUseCase.SyncStatus.Failed -> listener.onSyncFailure(type, status.error)
                }
                // Returning true ends first(). For example, Started followed by Success gives two
                // listener calls, and then collection stops.
                status !is SyncMyLibraryUseCase.SyncStatus.Started
            }
        }
        try {
            withContext(Dispatchers.IO) {
                if (fullSync) {
                    if (useCase.canStartSync()) {
                        useCase.startSync(userId, true)
                    }
                } else {
                    useCase(userId)
                }
            }
        } catch (e: Exception) {
            // The collector is cancelled so no later status reaches the listener. Cancellation is
            // rethrown so that cancelling the scope still stops the coroutine, while other
            // exceptions are logged and reported as a failure with no error.
            collector.cancel()
            if (e is CancellationException) throw e
            Timber.e(e)
            listener.onSyncFailure(type, null)
            return
        }
        // Waiting here keeps running active until the listener has heard the outcome, so a sync
        // requested in the meantime is told one is already running.
        collector.join()
    }

    companion object {
        /** 通常の同期 */
        const val SYNC_TYPE_DEFAULT = 0

        /** 本棚画面からの同期 */
        const val SYNC_TYPE_BOOKSHELF = 0x80

        /** 本棚を作り直す同期 (ダイアログ表示) */
        const val SYNC_TYPE_RELOAD_ALL = 0x81

        /** 全件同期 */
        const val SYNC_TYPE_ALL = 0x84

        @JvmStatic
        fun isFullSync(type: Int): Boolean = type == SYNC_TYPE_RELOAD_ALL || type == SYNC_TYPE_ALL

        @Volatile
        private var instance: MyLibrarySyncManager? = null

        @JvmStatic
        fun getInstance(): MyLibrarySyncManager =
            instance ?: synchronized(this) {
                // The provider is a lambda, so the entry point is resolved when a sync runs rather
                // than when the manager is created.
                instance ?: MyLibrarySyncManager({
                    EntryPointAccessors.fromApplication(DmmApplication.context, SyncEntryPoint::class.java)
                        .syncMyLibraryUseCase()
                }).also { instance = it }
            }
    }
}
