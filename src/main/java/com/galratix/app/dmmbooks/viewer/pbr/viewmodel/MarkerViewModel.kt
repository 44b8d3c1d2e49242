/*
 * Holds the marker list for the viewer and keeps it in step with the marker repository.
 * loadMarkerList runs the load use case. Only on a Success result does it read all markers for the
 * key and convert them into binding models for markerList. deleteByKey and updateMemo first change
 * the repository, then patch the in-memory list by marker id without reloading. Both then hand the
 * converted key to pushMarker, which saves through the save use case only when the sync preference
 * is on and the device is online.
 */
package com.galratix.app.dmmbooks.viewer.pbr.viewmodel

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.domain.repository.MarkerRepository
import com.galratix.app.books.domain.usecase.LoadMarkerUseCase
import com.galratix.app.books.domain.usecase.SaveMarkerUseCase
import com.galratix.app.books.domain.usecase.result.LoadMarkerUseCaseResult
import com.galratix.app.dmmbooks.database.entity.Marker
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.domain.converter.MarkerConverter
import com.galratix.app.dmmbooks.infra.network.NetworkHelper
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import com.galratix.app.dmmbooks.viewer.pbr.bindindmodel.MarkerBindingModel
import com.galratix.app.dmmbooks.viewer.pbr.bindindmodel.MarkerBindingModelConverter
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class MarkerViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val repository: MarkerRepository,
    private val loadMarkerUseCase: LoadMarkerUseCase,
    private val saveMarkerUseCase: SaveMarkerUseCase
) : ViewModel() {

    private val converter = MarkerBindingModelConverter(context)
    private val preferenceHelper = PreferenceHelper(context)
    private val networkHelper = NetworkHelper(context)

    /** BIND */
    private val _markerList = MutableLiveData<List<MarkerBindingModel>>(listOf())
    /**
     * Starts as an empty list, so observers see an empty list rather than null before the first
     * load finishes.
     */
    val markerList: LiveData<List<MarkerBindingModel>> = _markerList
    /**
     * Set by deleteByKey to the Marker whose row was removed from the list.
     */
    private val _markerDeletedEvent = SingleLiveEvent<Marker>()
    val markerDeletedEvent: LiveData<Marker> = _markerDeletedEvent

    /**
     * マーカーリストをロード
     *
     * @param key DB保存用の複合キー
     */
    fun loadMarkerList(key: PrimaryKey) {
        viewModelScope.launch {
            runCatching {
                // A non-Success result ends the coroutine here, so onSuccess never runs and
                // markerList keeps its previous value.
                loadMarkerUseCase.invoke(key).takeIf { it is LoadMarkerUseCaseResult.Success } ?: return@launch
                repository.findAllMarkerAsync(key)
            }.onSuccess { markerList ->
                _markerList.value = converter.toMarkerBindingModelList(markerList)
            }.onFailure {
                // Only failures from the use case or the repository read reach this point; they
                // are logged and the list is left unchanged.
                Timber.e(it)
            }

        }
    }

    /**
     * 引数で受け取ったキーの条件でマーカーデータを削除します。
     *
     * @param primaryKey DB保存用の複合キー
     */
    fun deleteByKey(primaryKey: Marker.PrimaryKey) {
        viewModelScope.launch {
            runCatching {
                repository.deleteByKeyAsync(primaryKey)
            }.onFailure {
                Timber.e(it)
            }

            // Runs even when the repository delete failed, so the row still leaves the list. Rows
            // are matched by marker id, and when nothing matches, neither the list nor the deleted
            // event changes.
            _markerList.value?.let { markerList ->
                val target = markerList.firstOrNull { it.id == primaryKey.markerId }
                if (target != null) {
                    // A new list is posted instead of editing the current one, so observers
                    // receive a distinct instance.
                    val newList = ArrayList(markerList)
                    newList.remove(target)
                    _markerList.value = newList
                    _markerDeletedEvent.value = target.marker
                }
            }
            // The marker key is converted to the database key type that pushMarker takes; the push
            // is attempted even if the delete failed.
            pushMarker(MarkerConverter.toPrimaryKey(primaryKey))
        }
    }

    /**
     * 引数で受け取ったキーの条件でマーカーデータをアップデートします。
     *
     * @param primaryKey DB保存用の複合キー
     * @param memo       マーカーのメモ
     */
    fun updateMemo(primaryKey: Marker.PrimaryKey, memo: String) {
        viewModelScope.launch {
            runCatching {
                repository.updateMemoAsync(primaryKey, memo)
            }.onFailure {
                Timber.e(it)
            }

            // As with deletion, the list is patched even when the repository update failed.
            _markerList.value?.let { markerList ->
                val index = markerList.indexOfFirst { it.id == primaryKey.markerId }
                if (index != -1) {
                    val memoViewModel = markerList[index]
                    // This writes the memo into the Marker object shared with the old entry, while
                    // copy gives the binding model itself a new instance.
                    memoViewModel.marker.memo = memo
                    val newMemoViewModel = memoViewModel.copy(memo = memo)
                    val newList = ArrayList(markerList)
                    newList[index] = newMemoViewModel
                    _markerList.value = newList
                }
            }
            pushMarker(MarkerConverter.toPrimaryKey(primaryKey))
        }
    }

    @VisibleForTesting
    fun pushMarker(key: PrimaryKey) {
        // Both checks run before launching. With sync off or offline, no coroutine starts and
        // nothing is saved; otherwise the save runs in its own coroutine that the caller does not
        // wait for.
        if (!preferenceHelper.needsBookmarkSync()) return
        if (!networkHelper.isOnline()) return
        viewModelScope.launch {
            saveMarkerUseCase.invoke(key)
        }
    }
}
