/*
 * Runs a passcode screen whose behaviour depends on a mode stored in the SavedStateHandle. In
 * setup, change and reset modes the passcode is entered twice and must match. In check,
 * disable-filter and unlock modes the entry is compared with a stored passcode. On-screen texts
 * sit in a StateFlow that setModeTexts rewrites for each mode, while one-shot outcomes such as
 * completion, the login prompt, errors and the biometric prompt go out through a Channel read as a
 * Flow. The first entry, the mode, the launch user id and the reset and re-login flags all live in
 * the SavedStateHandle, so they outlast the view model's fields.
 */
package com.galratix.app.books.ui.screens.passcode

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.LoveculStateRepository
import com.galratix.app.books.domain.usecase.DownloadAllCancelUseCase
import com.galratix.app.books.ui.screens.passcode.model.PasscodeUiState
import com.galratix.app.books.ui.screens.passcode.model.PasscodeUiStateImpl
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.infra.network.NetworkHelper
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryLoaderUtil
import com.galratix.app.dmmbooks.util.Optional
import com.galratix.app.dmmbooks.util.PasscodeUtil
import com.galratix.app.dmmbooks.util.StringUtil
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class PasscodeViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
    private val dmmAuthRepository: DmmAuthRepository,
    private val loveculStateRepository: LoveculStateRepository,
    private val downloadCancelUseCase: DownloadAllCancelUseCase,
    private val dmmOpenAuthPreference: DmmOpenAuthPreference,
) : ViewModel() {

    /**
     * These three collaborators are built or fetched here rather than injected, and all of them
     * use the application context.
     */
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private val networkHelper: NetworkHelper = NetworkHelper(context)
    private val myLibraryModel: MyLibraryModel = MyLibraryModel

    /**
     * Stored so the private accessors can read and write keys. The mode, correct-passcode and
     * user-id keys use names from PasscodeConstants.PasscodeIntentKeyEnum.
     */
    private val savedStateHandle: SavedStateHandle = savedStateHandle

    /**
     * One-shot signals for the screen. CheckComplete carries the passcode that was confirmed by a
     * matching second entry.
     */
    sealed class Event {
        class CheckComplete(val inputtedValue: String) : Event()
        object UnlockComplete : Event()
        object MoveToLogin : Event()
        class Error(val error: AppErrorEnum) : Event()
        object OpenLoginDialog : Event()
        object ShowSnackBar : Event()
        object ShowBiometricAuthDialog : Event()
    }

    /**
     * Starts with the setup texts, which init replaces at once with the texts for the stored mode.
     */
    private val _uiState: MutableStateFlow<PasscodeUiStateImpl> =
        MutableStateFlow(
            value = PasscodeUiStateImpl(
                titleText = StringResource(resourceId = R.string.passcode_setup_title),
                messageText = StringResource(resourceId = R.string.passcode_setup_message),
                summaryText = StringResource(resourceId = R.string.passcode_setup_summary),
            )
        )
    val uiState: StateFlow<PasscodeUiState> = _uiState

    /**
     * A rendezvous Channel makes send suspend until a collector takes the event, so every send is
     * launched in viewModelScope. Through receiveAsFlow, each event reaches only one collector.
     */
    private val _event: Channel<Event> = Channel()
    val event: Flow<Event> = _event.receiveAsFlow()

    /**
     * Read once when the view model is built, so later changes to the underlying setting are not
     * seen here.
     */
    val isMoveToLoginAfterPasscodeError: Boolean =
        PasscodeUtil.isMoveToLoginAfterPasscodeError(context)

    /**
     * Records the user who is logged in now as the launch user. isNotChangeLoginUser later
     * compares the current user against this value.
     */
    init {
        setModeTexts()
        setLaunchUserId(dmmAuthRepository.getUserId())
    }

    /**
     * Two-step entry. For example, if the first call gets "1234", it stores "1234" and asks for
     * confirmation. A second "1234" sends CheckComplete("1234"). A second "5678" instead restores
     * the mode texts, shows the mismatch warning and clears the stored entry, so the next entry
     * counts as a new first entry.
     */
    private fun confirmNewPasscode(passcode: String) {
        val firstInputString = getFirstInputString()
        if (firstInputString == null) {
            _uiState.update { it.copy(messageText = StringResource(resourceId = R.string.passcode_confirm_message)) }
            setFirstInputString(passcode)
        } else if (firstInputString == passcode) {
            viewModelScope.launch { _event.send(Event.CheckComplete(inputtedValue = passcode)) }
        } else {
            setModeTexts()
            failedPasscodeCheck()
        }
    }

    /**
     * Clearing the first entry restarts the two-step confirmation. tryUnlock also calls this, and
     * there it only sets the warning, because unlock modes never read the first entry.
     */
    private fun failedPasscodeCheck() {
        _uiState.update { it.copy(warningText = StringResource(resourceId = R.string.passcode_warning_mismatch)) }
        setFirstInputString(null)
    }

    private fun getCorrectPasscode(): String? = savedStateHandle[PasscodeConstants.PasscodeIntentKeyEnum.INTENT_KEY_PASSCODE.key]
    private fun getFirstInputString(): String? = savedStateHandle[KEY_FIRST_INPUTTED_PASSCODE]
    private fun getLaunchUserId(): String? = savedStateHandle[PasscodeConstants.PasscodeIntentKeyEnum.INTENT_KEY_USER_ID.key]
    /**
     * If no mode was supplied, the screen behaves as passcode setup.
     */
    private fun getPasscodeMode(): PasscodeConstants.ModeEnum =
        savedStateHandle[PasscodeConstants.PasscodeIntentKeyEnum.INTENT_KEY_PASSCODE_MODE.key]
            ?: PasscodeConstants.ModeEnum.MODE_SETUP_PASSCODE

    /**
     * canAuthenticate returns 0 (BIOMETRIC_SUCCESS) only when a biometric can be used. Any other
     * status, such as no hardware or nothing enrolled, returns false before the user's stored
     * preference is read.
     */
    private fun getUseBiometricAuthentication(): Boolean {
        val biometricManager: BiometricManager = BiometricManager.from(context)
        BiometricManager.from(context)
        // Biometric unlock is offered only when a weak-or-stronger biometric is usable
        if (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) != 0) {
            return false
        }
        return PasscodeUtil.getUseBiometricAuth(context = context)
    }

    /**
     * Clears the login from each layer: the auth repository, the analytics user id, the library
     * model (given Optional.of("")), the open-auth preference, pending downloads, the lovecul
     * state and the library loaders.
     */
    private fun logout() {
        dmmAuthRepository.logout()
        firebaseAnalytics.setUserId(null)
        myLibraryModel.onLoginStatusChanged(loginStatus = Optional.of(value = ""))
        dmmOpenAuthPreference.clear()
        downloadCancelUseCase.cancelDownloadAll()
        loveculStateRepository.resetLoveculStateToDefault()
        MyLibraryLoaderUtil.resetAll()
    }

    private fun setFirstInputString(value: String?) {
        savedStateHandle[KEY_FIRST_INPUTTED_PASSCODE] = value
    }

    private fun setLaunchUserId(userId: String?) {
        savedStateHandle[PasscodeConstants.PasscodeIntentKeyEnum.INTENT_KEY_USER_ID.key] = userId
    }

    /**
     * The optional mode overrides the stored one, so a caller that has just switched modes can
     * apply the matching texts in the same step. Change and reset modes share one set of texts.
     */
    private fun setModeTexts(me: PasscodeConstants.ModeEnum? = null) {
        val mode: PasscodeConstants.ModeEnum = me ?: getPasscodeMode()
        _uiState.update {
            when (mode) {
                PasscodeConstants.ModeEnum.MODE_CHANGE_PASSCODE,
                PasscodeConstants.ModeEnum.MODE_RESET_PASSCODE ->
                    _uiState.value.copy(
                        titleText = StringResource(resourceId = R.string.passcode_change_title),
                        messageText = StringResource(resourceId = R.string.passcode_change_message),
                        summaryText = StringResource(resourceId = R.string.passcode_change_summary),
                    )

                PasscodeConstants.ModeEnum.MODE_SETUP_PASSCODE ->
                    _uiState.value.copy(
                        titleText = StringResource(resourceId = R.string.passcode_setup_title),
                        messageText = StringResource(resourceId = R.string.passcode_setup_message),
                        summaryText = StringResource(resourceId = R.string.passcode_setup_summary),
                    )

                PasscodeConstants.ModeEnum.MODE_DISABLE_PASSCODE_FILTER ->
                    _uiState.value.copy(
                        titleText = StringResource(resourceId = R.string.passcode_disable_filter_title),
                        messageText = StringResource(resourceId = R.string.passcode_disable_filter_message),
                        summaryText = StringResource(resourceId = R.string.passcode_disable_filter_summary),
                    )

                PasscodeConstants.ModeEnum.MODE_CHECK_PASSCODE ->
                    _uiState.value.copy(
                        titleText = StringResource(resourceId = R.string.passcode_confirm_filter_title),
                        messageText = StringResource(resourceId = R.string.passcode_disable_filter_message),
                        summaryText = StringResource(resourceId = R.string.passcode_setup_summary),
                    )

                PasscodeConstants.ModeEnum.MODE_UNLOCK_APP ->
                    _uiState.value.copy(
                        titleText = StringResource(resourceId = R.string.passcode_unlock_app_summary),
                        messageText = StringResource(resourceId = R.string.passcode_unlock_app_message),
                        summaryText = StringResource(resourceId = R.string.passcode_unlock_app_summary),
                    )
            }
        }
    }

    private fun setPasscodeMode(mode: PasscodeConstants.ModeEnum) {
        savedStateHandle[PasscodeConstants.PasscodeIntentKeyEnum.INTENT_KEY_PASSCODE_MODE.key] = mode
    }

    /**
     * Stores the reset mode so the next onPasscodeDone goes through confirmNewPasscode. It then
     * shows the change texts and drops any leftover warning.
     */
    private fun setResetPasscodeMode() {
        val mode: PasscodeConstants.ModeEnum = PasscodeConstants.ModeEnum.MODE_RESET_PASSCODE
        setPasscodeMode(mode = mode)
        setModeTexts(me = mode)
        _uiState.update { it.copy(warningText = null) }
    }

    /**
     * A missing or empty stored passcode always counts as a failure, so unlock can never succeed
     * without a stored value. A failure shows the warning and asks the screen to open the login
     * dialog.
     */
    private fun tryUnlock(passcode: String) {
        if (StringUtil.isEmpty(getCorrectPasscode()) || getCorrectPasscode() != passcode) {
            failedPasscodeCheck()
            viewModelScope.launch { _event.send(Event.OpenLoginDialog) }
            return
        }
        viewModelScope.launch { _event.send(Event.UnlockComplete) }
    }

    /**
     * Marks the reset. The snackbar appears only when isNotChangeLoginUser is false, meaning the
     * launch user id is empty or a different user is now logged in.
     */
    fun changeToResetPasscodeMode() {
        setPasscodeReset(true)
        if (!isNotChangeLoginUser()) {
            viewModelScope.launch { _event.send(Event.ShowSnackBar) }
        }
        setResetPasscodeMode()
    }

    /**
     * The ids are read from the preference when the coroutine starts. The Job is returned so the
     * caller can wait on the fetch or cancel it.
     */
    fun fetchLoveculState(): Job = viewModelScope.launch { loveculStateRepository.fetchLoveculState(userId = dmmOpenAuthPreference.uniqueId, sessionId = dmmOpenAuthPreference.secureId) }

    fun getTitleText(): StringResource = _uiState.value.titleText

    fun getUserId(): String? = dmmAuthRepository.getUserId()

    /**
     * An empty or null launch id gives false even when the current user id is also null. For
     * example, launch id "a" with current id "a" gives true, while launch id "a" with current id
     * "b" gives false.
     */
    fun isNotChangeLoginUser(): Boolean = !StringUtil.isEmpty(getLaunchUserId()) && getUserId() == getLaunchUserId()

    /**
     * Returns false while the flag has never been set.
     */
    fun isPasscodeReset(): Boolean = savedStateHandle[KEY_PASSCODE_RESET] ?: false

    /**
     * Returns false while the flag has never been set.
     */
    fun isReLoginFlag(): Boolean = savedStateHandle[KEY_RE_LOGIN_FLAG] ?: false

    fun isUnlockMode(): Boolean = getPasscodeMode() == PasscodeConstants.ModeEnum.MODE_UNLOCK_APP

    /**
     * Offline, it sends error E_100102 and leaves the session untouched. Online, it logs out
     * before the screen moves to login.
     */
    fun loginForResetPassCode() {
        if (networkHelper.isOnline()) {
            logout()
            viewModelScope.launch { _event.send(Event.MoveToLogin) }
        } else {
            viewModelScope.launch { _event.send(Event.Error(error = AppErrorEnum.E_100102)) }
        }
    }

    /**
     * The biometric dialog is requested only through this call, so the screen must call it.
     * Nothing in init triggers the prompt.
     */
    fun onCreate() {
        if (getUseBiometricAuthentication()) {
            viewModelScope.launch { _event.send(Event.ShowBiometricAuthDialog) }
        }
    }

    /**
     * Modes that create a passcode need a matching second entry, and modes that verify one compare
     * against the stored passcode.
     */
    fun onPasscodeDone(passcode: String) {
        when (getPasscodeMode()) {
            PasscodeConstants.ModeEnum.MODE_CHANGE_PASSCODE,
            PasscodeConstants.ModeEnum.MODE_RESET_PASSCODE,
            PasscodeConstants.ModeEnum.MODE_SETUP_PASSCODE -> confirmNewPasscode(passcode)
            PasscodeConstants.ModeEnum.MODE_CHECK_PASSCODE,
            PasscodeConstants.ModeEnum.MODE_DISABLE_PASSCODE_FILTER,
            PasscodeConstants.ModeEnum.MODE_UNLOCK_APP -> tryUnlock(passcode)
        }
    }

    /**
     * Hides the warning as soon as the input changes after a failed attempt.
     */
    fun onUpdatePasscode() {
        _uiState.update { it.copy(warningText = null) }
    }

    fun setPasscodeReset(passcodeReset: Boolean) {
        savedStateHandle[KEY_PASSCODE_RESET] = passcodeReset
    }

    fun setReLoginFlag(reLoginFlag: Boolean) {
        savedStateHandle[KEY_RE_LOGIN_FLAG] = reLoginFlag
    }

    /**
     * Keys for state that belongs only to this view model. They are kept separate from the
     * PasscodeConstants keys.
     */
    companion object {
        private const val KEY_FIRST_INPUTTED_PASSCODE: String = "KEY_FIRST_INPUTTED_PASSCODE"
        private const val KEY_PASSCODE_RESET: String = "KEY_PASSCODE_RESET"
        private const val KEY_RE_LOGIN_FLAG: String = "KEY_RE_LOGIN_FLAG"
    }
}
