/*
 * Backs the privacy settings screen. It holds a PrivacyUiState flow built from login status,
 * biometric availability and three boolean preferences, and emits one-shot Events through a
 * channel for the screen to act on. Preference changes reach the state through a
 * shared-preferences listener registered in init. The toggle handlers only send events and do not
 * write preferences themselves. loginStateChanged and requestShelfUpdate set two flags, which
 * onBackPressed reports back as extras on the Finish intent.
 */
package com.galratix.app.books.ui.screens.privacy

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.usecase.DownloadAllCancelUseCase
import com.galratix.app.books.ui.screens.privacy.model.PrivacyUiState
import com.galratix.app.books.ui.screens.privacy.model.PrivacyUiStateImpl
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.domain.converter.DownloadMyLibraryItemConverter
import com.galratix.app.dmmbooks.infra.download.DownloadManager
import com.galratix.app.dmmbooks.infra.downloadfile.DownloadFileHelper
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryLoaderUtil
import com.galratix.app.dmmbooks.util.PreferenceUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PrivacyViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val dmmAuthRepository: DmmAuthRepository,
    private val myLibraryRepository: MyLibraryRepository,
    private val downloadCancelUseCase: DownloadAllCancelUseCase,
) : ViewModel() {
    private val downloadManager: DownloadManager
    private val downloadFileHelper: DownloadFileHelper
    /**
     * These are assigned in init before the initial state is built, because the biometric checks
     * in that state read biometricManager.
     */
    private val biometricManager: BiometricManager

    /**
     * This is assigned in init. The listener below reads it, so the listener is registered only
     * after it is set.
     */
    private val _uiState: MutableStateFlow<PrivacyUiStateImpl>
    val uiState: StateFlow<PrivacyUiState> get() = _uiState

    /**
     * With the default capacity this is a rendezvous channel: each send suspends until a collector
     * of event takes it. That is why every sender runs inside viewModelScope.launch.
     */
    private val _event: Channel<Event> = Channel()
    val event: Flow<Event> = _event.receiveAsFlow()

    /**
     * Both flags start false in init and are only ever set to true, never reset.
     */
    private var isRequestLoginCheck: Boolean
    private var isRequestShelfUpdate: Boolean

    /**
     * Compares the changed key with the three preference key strings and copies only the matching
     * field into the state, re-reading it with its resource default. Any other key, or a null key,
     * leaves the state unchanged.
     */
    private val onSharedPreferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences: SharedPreferences, key: String? ->
            if (key == context.getString(R.string.pref_key_privacy_app_lock)) {
                _uiState.value = _uiState.value.copy(
                    isAppLockEnabled = sharedPreferences.getBoolean(
                        key,
                        context.resources.getBoolean(R.bool.pref_default_privacy_app_lock)
                    )
                )
            } else if (key == context.getString(R.string.pref_key_privacy_shelf_lock)) {
                _uiState.value = _uiState.value.copy(
                    isBookshelfLockEnabled = sharedPreferences.getBoolean(
                        key, context.resources.getBoolean(R.bool.pref_default_privacy_shelf_lock)
                    )
                )
            } else if (key == context.getString(R.string.pref_key_use_biometric_auth)) {
                _uiState.value = _uiState.value.copy(
                    isBiometricEnabled = sharedPreferences.getBoolean(
                        key, context.resources.getBoolean(R.bool.pref_default_biometric_auth)
                    )
                )
            }
        }

    /**
     * True only when the hardware check passes and the weak-biometric query returns success. For
     * example, a device with no biometric enrolled passes the hardware check but fails here.
     */
    private fun getCanUseBiometricAuthenticate(): Boolean {
        return getCanUseBiometricHW() &&
                biometricManager.canAuthenticate(BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
    }

    private fun getCanUseBiometricHW(): Boolean {
        // Only the four listed error codes count as unusable hardware. Any other result, including
        // success or no enrolled biometric, returns true.
        return when (biometricManager.canAuthenticate(BIOMETRIC_WEAK)) {
            BIOMETRIC_ERROR_UNSUPPORTED -> false
            BIOMETRIC_ERROR_HW_UNAVAILABLE,
            BIOMETRIC_ERROR_NO_HARDWARE,
            BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED,
            -> false

            else -> true
        }
    }

    // 3 while a temporary download file exists, 4 when the contents are stored, otherwise 0
    private fun getDownloadFlag(myLibraryItem: MyLibraryItem): Int {
        // The temporary file is checked first, so an item that has both a temporary file and
        // stored contents gets 3.
        return if (downloadFileHelper.isTmpFileExist(myLibraryItem)) {
            3
        } else if (downloadFileHelper.isContentsExist(myLibraryItem)) {
            4
        } else {
            0
        }
    }

    /**
     * Refreshes isLogin, cancels all downloads, then recomputes the download flag of each work
     * entry from the files on disk. It then resets the loaders and marks that a login check is
     * needed.
     */
    fun loginStateChanged() {
        _uiState.value = _uiState.value.copy(
            isLogin = dmmAuthRepository.isUserLogin(),
        )

        downloadCancelUseCase.cancelDownloadAll()
        for (workInfo in downloadManager.getWorkInfoList()) {
            val item = DownloadMyLibraryItemConverter.convertInputData(workInfo.outputData)
            // Work entries whose output data cannot be converted give null and are skipped.
            if (item != null) {
                MyLibraryModel.updateDownloadFlag(item, getDownloadFlag(item))
            }
        }
        MyLibraryLoaderUtil.resetAll()

        isRequestLoginCheck = true
    }

    fun onAppLockChanged(isAppLockEnabled: Boolean) {
        viewModelScope.launch {
            _event.send(Event.ChangeAppLockEnabled(isAppLockEnabled))
        }
    }

    fun onBackPressed() {
        viewModelScope.launch {
            val intent = Intent()
            // Both flags are read when this coroutine runs, and the collector receives them as
            // boolean extras on the Finish intent.
            intent.putExtra("is_request_check_login", isRequestLoginCheck)
            intent.putExtra("is_request_update_shelf", isRequestShelfUpdate)
            _event.send(Event.Finish(intent))
        }
    }

    fun onBiometricEnabledChanged(isBiometricEnabled: Boolean) {
        viewModelScope.launch {
            _event.send(Event.ChangeBiometricEnabled(isBiometricEnabled))
        }
    }

    fun onLockBookshelfChanged(isBookshelfLockEnabled: Boolean) {
        viewModelScope.launch {
            _event.send(Event.ChangeBookshelfLockEnabled(isBookshelfLockEnabled))
            // The notify call runs only when the lock is turned on, and only after the event has
            // been received, since send suspends until then.
            if (isBookshelfLockEnabled) {
                myLibraryRepository.notifyPrivateItemsAdded()
            }
        }
    }

    /**
     * Biometric availability is re-read on every resume, so enrollment or settings changes made
     * while the screen was paused show up. The preference fields are left to the listener.
     */
    fun onResume() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                canUseBiometricHW = getCanUseBiometricHW(),
                canUseBiometricAuthenticate = getCanUseBiometricAuthenticate(),
            )
        }
    }

    fun requestShelfUpdate() {
        // This only sets the flag. The caller learns of it through the Finish intent that
        // onBackPressed sends.
        isRequestShelfUpdate = true
    }

    /**
     * One-shot commands for the screen to carry out. Finish carries the result intent built in
     * onBackPressed.
     */
    sealed class Event {
        class ChangeAppLockEnabled(val isAppLocked: Boolean) : Event()
        class ChangeBiometricEnabled(val isBiometricEnabled: Boolean) : Event()
        class ChangeBookshelfLockEnabled(val isBookshelfLockEnabled: Boolean) : Event()
        class Finish(val data: Intent) : Event()
    }

    /**
     * This runs after the property initializers above, so the channel and the listener already
     * exist. biometricManager must be set before the state calls the biometric checks. The
     * listener is registered last, once _uiState has been assigned.
     */
    init {
        downloadManager = DownloadManager.getInstance(context)
        downloadFileHelper = DownloadFileHelper(context)
        biometricManager = BiometricManager.from(context)

        isRequestLoginCheck = false
        isRequestShelfUpdate = false
        _uiState = MutableStateFlow(
            PrivacyUiStateImpl(
                isLogin =
                dmmAuthRepository.isUserLogin(),
                canUseBiometricHW = getCanUseBiometricHW(),
                canUseBiometricAuthenticate = getCanUseBiometricAuthenticate(),
                isAppLockEnabled = PreferenceUtil.getBoolean(
                    context,
                    R.string.pref_key_privacy_app_lock,
                    R.bool.pref_default_privacy_app_lock
                ),
                isBookshelfLockEnabled = PreferenceUtil.getBoolean(
                    context,
                    R.string.pref_key_privacy_shelf_lock,
                    R.bool.pref_default_privacy_shelf_lock
                ),
                isBiometricEnabled = PreferenceUtil.getBoolean(
                    context,
                    R.string.pref_key_use_biometric_auth,
                    R.bool.pref_default_biometric_auth
                ),
            )
        )
        PreferenceManager.getDefaultSharedPreferences(context)
            .registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }
}
