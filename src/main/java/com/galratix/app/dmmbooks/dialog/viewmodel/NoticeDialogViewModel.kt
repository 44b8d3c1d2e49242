/*
 * Drives the notice dialog: on creation it loads the stored notice and publishes it as a one-shot
 * event, and a refresh fetches it again through the use case, validates it and republishes it
 * while toggling a loading flag. Every close request passes through one gate that needs the last
 * published notice to have appAvailable true. The checkbox state lives in that same published
 * model until it is saved to preferences.
 */
package com.galratix.app.dmmbooks.dialog.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.domain.repository.NoticeInfoRepository
import com.galratix.app.books.domain.usecase.GetNoticeInfoUseCase
import com.galratix.app.books.domain.usecase.result.GetNoticeInfoUseCaseResult
import com.galratix.app.dmmbooks.dialog.NoticeValidationHelper
import com.galratix.app.dmmbooks.dialog.bindingmodel.NoticeInfoBindingModel
import com.galratix.app.dmmbooks.dialog.bindingmodel.converter.NoticeInfoBindingModelConverter
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class NoticeDialogViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val noticeInfoRepository: NoticeInfoRepository,
    private val getNoticeInfoUseCase: GetNoticeInfoUseCase
) : ViewModel() {

    private val preferenceHelper = PreferenceHelper(context)
    /**
     * Built on the same preference helper that saveNeverShowNoticeIfNeeded writes through.
     */
    private val noticeValidationHelper = NoticeValidationHelper(preferenceHelper)

    /**
     * Its value also serves as the current notice state, read back by canCloseNoticeDialog,
     * onClickCheckBox and saveNeverShowNoticeIfNeeded.
     */
    private val _noticeInfoLoadedEvent = SingleLiveEvent<NoticeInfoBindingModel>()
    val noticeInfoLoadedEvent: LiveData<NoticeInfoBindingModel> get() = _noticeInfoLoadedEvent

    private val _closeNoticeDialogEvent = SingleLiveEvent<Unit>()
    val closeNoticeDialogEvent: LiveData<Unit> get() = _closeNoticeDialogEvent

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> get() = _isLoading

    init {
        viewModelScope.launch {
            runCatching {
                // Both find(false) and the conversion run inside runCatching, so an exception from
                // either, cancellation included, lands in onFailure.
                NoticeInfoBindingModelConverter.toNoticeInfoBindingModel(
                    noticeInfoRepository.find(false)
                )
            }
                .onSuccess {
                    _noticeInfoLoadedEvent.value = it
                }
                .onFailure {
                    Timber.e(it)
                    closeNoticeDialogIfPossible()
                }
        }
    }

    private fun closeNoticeDialogIfPossible() {
        if (canCloseNoticeDialog) {
            _closeNoticeDialogEvent.value = Unit
        }
    }

    private val canCloseNoticeDialog: Boolean
        get() = _noticeInfoLoadedEvent.value?.appAvailable == true

    private fun refreshNoticeInfo() {
        // Set before launching so loading covers the whole fetch.
        _isLoading.value = true
        viewModelScope.launch {
            when (val result = getNoticeInfoUseCase(true)) {
                is GetNoticeInfoUseCaseResult.Success -> {
                    val noticeInfo = NoticeInfoBindingModelConverter.toNoticeInfoBindingModel(result.noticeInfo)
                    // An invalid notice leaves the previously published one in place and only
                    // requests closing.
                    val isValid = noticeValidationHelper.isValidNotice(noticeInfo)
                    if (isValid) {
                        _noticeInfoLoadedEvent.value = noticeInfo
                    } else {
                        closeNoticeDialogIfPossible()
                    }
                }
                is GetNoticeInfoUseCaseResult.Failure -> {
                    closeNoticeDialogIfPossible()
                }
            }
            // Cleared after either result branch; an exception thrown by the use case call would
            // skip this line.
            _isLoading.value = false
        }
    }

    /**
     * 「再表示しない」チェックボックス押下イベント
     */
    fun onClickCheckBox() {
        // Republishes a copy with only the flag flipped; a null flag counts as unchecked, so null
        // or false becomes true and true becomes false. With nothing loaded the value stays null.
        _noticeInfoLoadedEvent.value = _noticeInfoLoadedEvent.value?.copy(
            isCheckedNeverShowNotice = _noticeInfoLoadedEvent.value?.isCheckedNeverShowNotice != true
        )
    }

    /**
     * 閉じるボタン押下イベント
     */
    fun onClickClose() {
        closeNoticeDialogIfPossible()
    }

    /**
     * 「再取得 」ボタン押下イベント
     */
    fun onClickRefresh() {
        refreshNoticeInfo()
    }

    /**
     * 必要な場合、再表示しない設定値を保存する
     */
    fun saveNeverShowNoticeIfNeeded() {
        // The decision rests with the model's shouldSaveNeverShowNotice; with no notice loaded
        // nothing is saved.
        _noticeInfoLoadedEvent.value?.let{ model ->
            if(model.shouldSaveNeverShowNotice()){
                preferenceHelper.saveNeverShowNotice()
            }
        }
    }
}
