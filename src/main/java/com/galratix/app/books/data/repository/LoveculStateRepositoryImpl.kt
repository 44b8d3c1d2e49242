/*
 * Holds one Boolean mode flag that observers read as a StateFlow, and sets it from a remote lookup
 * keyed by user ID and secret key. fetchLoveculState builds a request from the parameters, calls
 * the API on the IO dispatcher, and maps the returned mainFloor setting to the flag. Every failure
 * path, and resetLoveculStateToDefault, sets the flag to false.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.data.model.GetLoveculStateRequest
import com.galratix.app.books.data.model.GetLoveculStateResult
import com.galratix.app.books.data.model.converter.GetLoveculStateRequestConverter
import com.galratix.app.books.data.remote.LoveculStateApi
import com.galratix.app.books.domain.repository.LoveculStateRepository
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

class LoveculStateRepositoryImpl @Inject constructor(
    private val loveculStateApi: LoveculStateApi,
) : LoveculStateRepository {

    /**
     * The flag starts as false, and the public property exposes this same instance typed as
     * read-only, so only this class writes it.
     */
    private val _isLoveculMode = MutableStateFlow(false)
    override val isLoveculMode: StateFlow<Boolean> = _isLoveculMode

    override suspend fun fetchLoveculState(
        userId: String,
        secretKey: String,
    ) {
        val requestBody = GetLoveculStateRequestConverter.toRequest(
            GetLoveculStateRequest.Param(userId, secretKey)
        )
        // Declared before the try so that the catch can return early and the value is definitely
        // assigned below it.
        val response: BookApiResponse<GetLoveculStateResult>
        try {
            response = withContext(Dispatchers.IO) {
                loveculStateApi.fetchLoveculState(requestBody)
            }
        } catch (e: Exception) {
            // A failed request falls back to the default mode
            _isLoveculMode.value = false
            Timber.d("fetchLoveculStateAsync failed: $e")
            return
        }
        when {
            // Success needs both no error and non-null data, so a response carrying data alongside
            // an error counts as failure.
            response.error == null && response.data != null -> {
                val mainFloor = (response.data as GetLoveculStateResult).settings.mainFloor
                Timber.d("fetchLoveculStateAsync success: mainFloor=$mainFloor")
                // Example: "girls" sets true and "mens" sets false; any other string, including an
                // empty one, is logged and sets false.
                when (mainFloor) {
                    "girls" -> _isLoveculMode.value = true
                    "mens" -> _isLoveculMode.value = false
                    else -> {
                        Timber.d("fetchLoveculStateAsync failed: mainFloor is not valid value ($mainFloor)")
                        _isLoveculMode.value = false
                    }
                }
            }
            else -> {
                _isLoveculMode.value = false
                // When error is null, the failure was missing data, so the log uses the fixed
                // message instead.
                Timber.d("fetchLoveculStateAsync failed: ${response.error?.toString() ?: "data is not valid value"}")
            }
        }
    }

    override fun resetLoveculStateToDefault() {
        _isLoveculMode.value = false
    }
}
