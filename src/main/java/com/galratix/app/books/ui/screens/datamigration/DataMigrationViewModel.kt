/*
 * Backs the data migration screen. It turns button taps into one-shot events for the UI to
 * observe, and it runs shelf JSON save and restore through use cases in viewModelScope. Every
 * entry point that touches user data first checks authSDK.isAuthorized(); if that fails it emits
 * loginErrorEvent and stops. Each save or restore ends with a finish event or onErrorEvent, and
 * then dismissProgressEvent always follows, so the UI is expected to show progress before calling
 * them. uiState is set once at construction from the OS version.
 */
package com.galratix.app.books.ui.screens.datamigration

import android.app.Application
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.app.books.domain.usecase.AllocateShelfListUseCase
import com.galratix.app.books.domain.usecase.RestoreShelfJsonUseCase
import com.galratix.app.books.domain.usecase.SaveShelfJsonUseCase
import com.galratix.app.books.domain.usecase.result.RestoreShelfJsonUseCaseResult
import com.galratix.app.books.domain.usecase.result.SaveShelfJsonUseCaseResult
import com.galratix.app.books.ui.screens.datamigration.model.DataMigrationUiState
import com.galratix.app.books.ui.screens.datamigration.model.DataMigrationUiStateImpl
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import com.galratix.app.dmmbooks.util.PathResolver
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * データ移行画面のViewModel
 *
 * @param applicationContext Application
 */
@HiltViewModel
class DataMigrationViewModel @Inject constructor(
    applicationContext: Application,
    private val authSDK: DMMAuthSDK,
    private val saveUseCase: SaveShelfJsonUseCase,
    private val restoreUsCase: RestoreShelfJsonUseCase,
    private val allocateShelfListUseCase: AllocateShelfListUseCase,
) : AndroidViewModel(applicationContext) {
    companion object {
        // 移行ファイル名(ユーザーIDの後に付ける)
        private const val JsonFileName: String = "migrationdata.json"
    }



    /**
     * Evaluated once at construction, so a later login does not change it; a null userId appears
     * in the name as the text "null". It must stay declared above _uiState, because
     * initialUiState() reads it and property initializers run top to bottom.
     */
    val jsonFileName :String = "${authSDK.userId}_${JsonFileName}"

    /**
     * Holds the implementation type but is exposed below as the read-only interface type; nothing
     * in this class replaces its value after construction.
     */
    private val _uiState : MutableStateFlow<DataMigrationUiStateImpl> = MutableStateFlow(initialUiState())
    val uiState : StateFlow<DataMigrationUiState> = _uiState

    /** プログレス非表示イベント */
    private val _dismissProgress = SingleLiveEvent<Unit>()
    /**
     * Each SingleLiveEvent below is fired by assigning Unit or a value, which must happen on the
     * main thread; viewModelScope.launch runs on the main dispatcher, so the coroutine assignments
     * qualify.
     */
    val dismissProgressEvent: LiveData<Unit> = _dismissProgress

    /** 保存完了イベント */
    private val _saveFinishEvent = SingleLiveEvent<Unit>()
    val saveFinishEvent: LiveData<Unit> = _saveFinishEvent

    /** 復元完了イベント */
    private val _restoreFinishEvent = SingleLiveEvent<Unit>()
    val restoreFinishEvent: LiveData<Unit> = _restoreFinishEvent

    /** 保存・復元失敗イベント */
    private val _onErrorEvent = SingleLiveEvent<AppErrorEnum>()
    val onErrorEvent: LiveData<AppErrorEnum> = _onErrorEvent

    /** データ移行の手順画面表示 */
    private val _openProcedureEvent = SingleLiveEvent<Unit>()
    val openProcedureEvent: LiveData<Unit> = _openProcedureEvent

    /** 移行可能データ画面表示 */
    private val _openMigratableDataEvent = SingleLiveEvent<Unit>()
    val openMigratableDataEvent: LiveData<Unit> = _openMigratableDataEvent

    /** データ保存確認ダイアログ表示 */
    private val _confirmSaveEvent  = SingleLiveEvent<Unit>()
    val confirmSaveEvent: LiveData<Unit> = _confirmSaveEvent

    /** FileSelector画面表示 */
    private val _selectFileEvent  = SingleLiveEvent<Unit>()
    val selectFileEvent: LiveData<Unit> = _selectFileEvent

    /** 未ログイン時のエラー表示イベント */
    private val _loginErrorEvent  = SingleLiveEvent<Unit>()
    val loginErrorEvent: LiveData<Unit> = _loginErrorEvent


    /** ユーザーID */
    val userId: String? = authSDK.userId

    /**
     * Chooses the starting state by OS version: API 29 (Q) and later get only the flag. Older
     * versions also get the save directory from PathResolver, the file name and the external
     * storage root. For example, userId "123" gives savedFileName "123_migrationdata.json".
     */
    private fun initialUiState(): DataMigrationUiStateImpl {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DataMigrationUiStateImpl(
                isAndroidQOrLater = true,
            )
        } else {
            DataMigrationUiStateImpl(
                isAndroidQOrLater = false,
                savedFilePath = File(PathResolver.getFile(PathResolver.Location.DATA_MIGRATION_SAVE), jsonFileName).path,
                savedFileName = jsonFileName,
                externalStoragePath = Environment.getExternalStorageDirectory().absolutePath,
            )
        }
    }

    /** 移行可能なデータ一覧表示要求 */
    public fun onMigratableDataClick() {
        _openMigratableDataEvent.value = Unit
    }

    /** データ移行手順表示要求 */
    public fun onProcedureClick() {
        _openProcedureEvent.value = Unit
    }

    /** データ復元FileSelector表示要求 */
    public fun onRestoreClick(){
        // Same guard in every user-data entry point: no click event fires while logged out.
        if (!authSDK.isAuthorized()) {
            _loginErrorEvent.value = Unit
            return
        }

        _selectFileEvent.value = Unit
    }

    /** データ保存確認ダイアログ表示要求 */
    public fun onSaveClick(){
        if (!authSDK.isAuthorized()) {
            _loginErrorEvent.value = Unit
            return
        }

        _confirmSaveEvent.value = Unit
    }

    /**
     * Restores from a plain file path. The userId!! relies on the authorization check above and
     * throws if an authorized session still has a null userId.
     */
    public fun restoreShelfJson(filePath: String){
        if (!authSDK.isAuthorized()) {
            _loginErrorEvent.value = Unit
            return
        }

        viewModelScope.launch {
            when (val result = restoreUsCase.invoke(authSDK.userId!!, filePath)) {
                is RestoreShelfJsonUseCaseResult.Success -> {
                    // Shelf allocation finishes before restoreFinishEvent fires, so the UI reacts
                    // only after the shelf list has been rebuilt.
                    allocateShelfListUseCase.invoke()
                    _restoreFinishEvent.value = Unit
                }
                is RestoreShelfJsonUseCaseResult.Failure -> {
                    // The use case's error is passed straight to the UI; no allocation runs on
                    // failure.
                    _onErrorEvent.value = result.appError
                }
            }
            // Runs after either branch, so the progress indicator is dismissed whatever the
            // result.
            _dismissProgress.value = Unit
        }
    }

    /**
     * Saves with only the userId, leaving the destination to the use case.
     */
    public fun saveShelfJson() {
        if (!authSDK.isAuthorized()) {
            _loginErrorEvent.value = Unit
            return
        }

        viewModelScope.launch {
            when (val result = saveUseCase.invoke(authSDK.userId!!)) {
                is SaveShelfJsonUseCaseResult.Success -> {
                    _saveFinishEvent.value = Unit
                }
                is SaveShelfJsonUseCaseResult.Failure -> {
                    _onErrorEvent.value = result.appError
                }
            }
            _dismissProgress.value = Unit
        }
    }

    /**
     * 復元を開始する
     */
    public fun restoreShelfJson(uri: Uri) {
        if (!authSDK.isAuthorized()) {
            _loginErrorEvent.value = Unit
            return
        }

        viewModelScope.launch {
            when (val result = restoreUsCase.invoke(authSDK.userId!!, uri)) {
                is RestoreShelfJsonUseCaseResult.Success -> {
                    allocateShelfListUseCase.invoke()
                    _restoreFinishEvent.value = Unit
                }
                is RestoreShelfJsonUseCaseResult.Failure -> {
                    _onErrorEvent.value = result.appError
                }
            }
            _dismissProgress.value = Unit
        }
    }

    /**
     * 保存を開始する
     */
    public fun saveShelfJson(uri: Uri) {
        if (!authSDK.isAuthorized()) {
            _loginErrorEvent.value = Unit
            return
        }

        viewModelScope.launch {
            when (val result = saveUseCase.invoke(authSDK.userId!!, uri)) {
                is SaveShelfJsonUseCaseResult.Success -> {
                    _saveFinishEvent.value = Unit
                }
                is SaveShelfJsonUseCaseResult.Failure -> {
                    _onErrorEvent.value = result.appError
                }
            }
            _dismissProgress.value = Unit
        }
    }
}
