/*
 * Runs one sync of a user's library (its sell and rental book lists) and reports the outcome.
 * invoke switches to Dispatchers.IO and checks canStartSync. startSync then issues a session,
 * fetchAndSaveMyLibrary fetches the lists and writes them to the database, and handleSyncResult
 * stores sync preferences before syncEnd publishes the outcome. Progress goes out through
 * syncStatus, while noticeSyncStateChanged keeps CrashReporter and MyLibrarySynchronizingState in
 * step. Each noticeSyncStateChanged(true) made in startSync is closed by the
 * noticeSyncStateChanged(false) inside syncEnd.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import com.galratix.app.books.domain.usecase.result.BookDetailListUseCaseResult
import com.galratix.app.books.domain.usecase.result.IssueSessionUseCaseResult
import com.galratix.app.books.domain.usecase.result.SaveMyLibraryListUseCaseResult
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.DmmApplication
import com.galratix.app.dmmbooks.crashreport.CrashReporter
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.dmmapi.DmmApi
import com.galratix.app.dmmbooks.dmmapi.entity.ApiEntity
import com.galratix.app.dmmbooks.domain.model.toMyLibraryItemList
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.preference.SyncStatePreference
import com.galratix.app.dmmbooks.shelf.sync.MyLibrarySynchronizingState
import com.galratix.app.dmmbooks.util.DateType
import com.galratix.app.dmmbooks.util.NetworkUtil
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withContext

/**
 * マイライブラリ同期.
 */
class SyncMyLibraryUseCase @Inject constructor(
    private val context: Context,
    private val issueSessionUseCase: IssueSessionUseCase,
    private val bookDetailListUseCase: BookDetailListUseCase,
    private val saveMyLibraryListUseCase: SaveMyLibraryListUseCase,
) {

    /**
     * A MutableSharedFlow created with no arguments keeps no replay and no buffer. A status
     * emitted while nobody collects is lost, and emit suspends until every current collector has
     * taken the value.
     */
    private val _syncStatus = MutableSharedFlow<SyncStatus>()
    /**
     * Read-only view exposed to collectors, so only this class can emit.
     */
    val syncStatus: SharedFlow<SyncStatus> = _syncStatus

    init {
        // Puts both shared state holders into the not-syncing state whenever an instance is built.
        noticeSyncStateChanged(false)
    }

    /**
     * 同期状況の変化を各クラスに通知する.
     * @param isSyncing 同期中かどうか
     */
    private fun noticeSyncStateChanged(isSyncing: Boolean) {
        // The crash reporter gets the same flag as the shared sync state, so both always receive
        // the same value.
        CrashReporter.noticeSyncState(isSyncing)
        MyLibrarySynchronizingState.updateSynchronizing(isSyncing)
    }

    /**
     * 書籍リストをマイライブラリデータベースへ保存する
     *
     * @param sellItems マイライブラリデータベースへ保存する sell 側の書籍リスト
     * @param rentalItems マイライブラリデータベースへ保存する rental 側の書籍リスト
     * @param clearFlag DBをクリアするかのflag
     * @return sell 側のマイライブラリデータベース保存結果
     */
    private fun saveBookDetailListToDataBase(
        userId: String,
        sellItems: List<MyLibraryItem>,
        rentalItems: List<MyLibraryItem>,
        clearFlag: Boolean,
    ): SaveMyLibraryListUseCaseResult {
        // The sell list passes clearFlag through, which is isFullSync from fetchAndSaveMyLibrary.
        // The sell data is therefore cleared only on a full sync.
        val sellLibResult = saveMyLibraryListUseCase.invoke(userId, sellItems, /* isRental */ false, clearFlag)
        // The rental list is saved with the clear flag fixed to true, whatever isFullSync is.
        saveMyLibraryListUseCase.invoke(userId, rentalItems, /* isRental */ true, /* clearDb */ true)

        // Only the sell save result is returned; the rental result is dropped, so the hidden-books
        // flag comes from the sell side alone.
        return sellLibResult
    }

    /**
     * マイライブラリの同期が可能な状態であれば`true`を返す.
     */
    @VisibleForTesting
    suspend fun canStartSync(): Boolean {
        // When tryStartSync returns false, this call emits AlreadyRunning and stops without
        // calling noticeSyncStateChanged(false), so the running sync's state is left as it is.
        if (!MyLibrarySynchronizingState.tryStartSync()) {
            _syncStatus.emit(SyncStatus.AlreadyRunning)
            return false
        }

        // ネットワークの状態確認
        if (!NetworkUtil.isOnline(context)) {
            // マイライブラリの同期処理更新（同期処理終了）
            noticeSyncStateChanged(false)
            // The shared state is reset before Offline is emitted, so a collector that reacts to
            // Offline already sees the not-syncing state.
            _syncStatus.emit(SyncStatus.Offline)
            return false
        }
        // On this path the shared sync state is left as tryStartSync set it; startSync then raises
        // it explicitly.
        return true
    }

    /**
     * マイライブラリを取得しデータベースに保存する.
     */
    @VisibleForTesting
    fun fetchAndSaveMyLibrary(userId: String, isFullSync: Boolean): FetchAndSaveMyLibraryResult {

        // 同期の前にメモリを解放しておく
        System.gc()
        // Garbage is collected and finalizers are run before the large download and conversion, to
        // free memory first.
        System.runFinalization()

        // The try covers the preference read, the fetch, the conversion and the save, so an
        // OutOfMemoryError in any of them is turned into a Failure.
        try {
            // 最後の購入時刻をプリファレンスから読み出す
            val lastPurchaseTime = if (isFullSync) {
                // A full sync passes null to bookDetailListUseCase instead of the stored last
                // purchase time.
                null
            } else {
                // An incremental sync reads the time that handleSyncResult stored for this userId
                // after the previous successful sync.
                SyncStatePreference(context).getLastPurchaseTime(userId)
            }
            // 購入済み一覧取得
            return when (val libraryResponse = bookDetailListUseCase.invoke(lastPurchaseTime)) {
                is BookDetailListUseCaseResult.Success -> {
                    // 書籍詳細からライブラリ書籍情報に変換
                    val sellItems = libraryResponse.sellResponse.toMyLibraryItemList(userId)
                    // Both lists are tagged with userId during conversion, before saving.
                    val rentalItems = libraryResponse.rentalResponse.toMyLibraryItemList(userId)

                    // 取得したリストをデータベースに保存
                    val result = saveBookDetailListToDataBase(userId, sellItems, rentalItems, isFullSync)
                    // A failed save only makes this flag false; the sync still returns Success, so
                    // a save error is not shown as a sync failure.
                    val isPurchaseInHiddenBooks = result is SaveMyLibraryListUseCaseResult.Success && result.purchaseInHiddenBooks
                    // 最後の購入時刻を返す
                    FetchAndSaveMyLibraryResult.Success(
                        isPurchaseInHiddenBooks = isPurchaseInHiddenBooks,
                        lastPurchaseTime = libraryResponse.sellResponse.lastPurchaseTime,
                    )
                }
                is BookDetailListUseCaseResult.Failure.Error -> FetchAndSaveMyLibraryResult.Failure(
                    AppError(context, DmmApi.Response<ApiEntity<*>?>(libraryResponse.errorCode)),
                )
                else -> FetchAndSaveMyLibraryResult.Failure(
                    AppError(context, (libraryResponse as BookDetailListUseCaseResult.Failure.ServerResponse).response),
                )
            }
        } catch (e: OutOfMemoryError) {
            // OutOfMemoryErrorは同期処理(=マイライブラリデータ取得)に限定しハンドリングする
            System.gc() // 一応即座にGCしておく
            // Only OutOfMemoryError is caught; any other throwable propagates out of startSync.
            return FetchAndSaveMyLibraryResult.Failure(AppError(context, AppErrorEnum.E_109998))
        }
    }

    /**
     * 同期結果を処理する.
     *
     * @param userId ユーザーID
     */
    @VisibleForTesting
    suspend fun handleSyncResult(userId: String, result: FetchAndSaveMyLibraryResult) {
        // Both branches end in syncEnd, which emits the final status and clears the syncing state.
        when (result) {
            is FetchAndSaveMyLibraryResult.Success -> {
                // マイライブラリ同期が完了した
                // 最後に同期したときのバージョン情報、最後の同期時刻、最後の購入時刻を保存する
                val messageResId =
                    if (result.isPurchaseInHiddenBooks) {
                        // A success message is chosen only when a purchase was found among hidden
                        // books; otherwise Success carries null.
                        AppResourceIds.string.lib_sync_mes_success_deleted_purchase
                    } else {
                        null
                    }
                // 成功したのでユーザー毎のプリファレンスへ, 最後に同期した DMMBooks のバージョンを保存
                SyncStatePreference(context).apply {
                    // All values are stored per userId, so each user on the device keeps its own
                    // sync history.
                    putLastSyncedVersionCode(userId, DmmApplication.getCurrentVersionCode())
                    // 最後の購入時刻を保存
                    result.lastPurchaseTime?.let { purchaseTime ->
                        putLastPurchaseTime(userId, purchaseTime)
                    }
                    // 最後に成功した、マイライブラリの同期時刻を保存
                    putLastSyncTime(userId, DateType.JST_SL_23H_SS.format(Date()))
                }
                // Called only on success, after the per-user preferences are written.
                CrashReporter.noticeMultiUser()
                // Passing no error makes syncEnd emit Success and set the pending reload flag.
                syncEnd(messageResId = messageResId)
            }
            is FetchAndSaveMyLibraryResult.Failure -> {
                // The error, for example E_109998 from the OutOfMemoryError path, is passed to
                // syncEnd, which emits Failed.
                syncEnd(result.error)
            }
        }
    }

    /**
     * マイライブラリの同期を行う.
     */
    suspend operator fun invoke(userId: String) {
        // Runs on Dispatchers.IO because fetchAndSaveMyLibrary makes blocking fetch and database
        // calls.
        withContext(Dispatchers.IO) {
            if (!canStartSync()) {
                // canStartSync has already emitted AlreadyRunning or Offline, so invoke just
                // returns.
                return@withContext
            }
            // invoke always requests an incremental sync; a full sync happens only when startSync
            // is called directly with true.
            startSync(userId, false)
        }
    }

    /**
     * マイライブラリの同期を開始する.
     *
     * @param userId ユーザーID
     * @param isFullSync `true`の場合、前回の購入時刻を使わずに全件を取得する
     */
    @VisibleForTesting
    suspend fun startSync(userId: String, isFullSync: Boolean) {
        // マイライブラリの同期処理更新（同期処理開始）
        noticeSyncStateChanged(true)
        // Started is emitted after the shared state is set to syncing.
        _syncStatus.emit(SyncStatus.Started)

        // セッションIDの払い出し
        when (val sessionIdResult = issueSessionUseCase.invoke()) {
            is IssueSessionUseCaseResult.Success -> {
                // マイライブラリを取得しデータベースへ保存する.
                val result = fetchAndSaveMyLibrary(userId, isFullSync)
                // The session value itself is not used here; only its success gates the fetch.
                handleSyncResult(userId, result)
            }
            is IssueSessionUseCaseResult.Failure -> {
                // The session error is reported as-is, and syncEnd resets the syncing state.
                syncEnd(sessionIdResult.appError)
                return
            }
            is IssueSessionUseCaseResult.Cancel -> syncEnd(AppError(context, AppErrorEnum.E_100701))
        }
    }

    /**
     * マイライブラリの同期を完了する.
     *
     * @param appError 同期の実行中にエラーが発生した場合、エラーの内容
     * @param messageResId 同期成功時に表示するメッセージのリソースID
     */
    @VisibleForTesting
    suspend fun syncEnd(appError: AppError? = null, @StringRes messageResId: Int? = null) {
        // マイライブラリ一覧取得処理終了処理を行う
        if (appError != null) {
            // A failure emits only Failed and leaves the pending reload flag unchanged.
            _syncStatus.emit(SyncStatus.Failed(appError))
        } else {
            // 同期を成功した場合のみ、マイライブラリの再読み込みフラグをONにする
            _syncStatus.emit(SyncStatus.Success(messageResId))
            // Set after Success is emitted, and only on success.
            MyLibrarySynchronizingState.setPendingReloadFlagTrue()
        }
        // マイライブラリの同期処理更新（同期処理終了）
        noticeSyncStateChanged(false)
    }

    /**
     * [SyncMyLibraryUseCase]の同期状況
     */
    sealed class SyncStatus {

        /** 同期開始 */
        object Started : SyncStatus(), com.galratix.app.books.domain.model.SyncStatus.BeforeSync

        /** すでに同期を実行している */
        object AlreadyRunning : SyncStatus()

        /** オフライン */
        object Offline : SyncStatus()

        /** 同期成功 */
        class Success(@StringRes val messageResId: Int?) : SyncStatus(), com.galratix.app.books.domain.model.SyncStatus.Updated

        /** 同期失敗 */
        class Failed(val error: AppError) : SyncStatus()
    }

    /**
     * [fetchAndSaveMyLibrary] からの戻り値
     */
    @VisibleForTesting
    sealed class FetchAndSaveMyLibraryResult {

        /** 成功：非表示書籍の購入有無と最後の購入時刻を持つ */
        data class Success(val isPurchaseInHiddenBooks: Boolean, val lastPurchaseTime: String?) : FetchAndSaveMyLibraryResult()

        /** 失敗：エラー内容を持つ */
        data class Failure(val error: AppError) : FetchAndSaveMyLibraryResult()
    }
}
