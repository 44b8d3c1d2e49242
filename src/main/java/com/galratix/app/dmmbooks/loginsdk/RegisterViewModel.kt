/*
 * Starts account registration through the auth repository and reports its outcome to the view as
 * one-off events. showRegister checks connectivity first: offline it emits an error event, online
 * it hands a fresh AuthenticationListenerImpl to registration. That listener's callbacks map
 * success, token failures and other cancellations onto the three register events, and on success
 * it first records the user with the tracker.
 */
package com.galratix.app.dmmbooks.loginsdk

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.galratix.android.lib.auth.AuthenticationListener
import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.infra.network.NetworkHelper
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class RegisterViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val dmmAuthRepository: DmmAuthRepository
) : ViewModel() {
    /**
     * Each outcome has a private mutable event exposed read-only as LiveData, so only this class
     * can emit it.
     */
    private val _registerSuccessEvent = SingleLiveEvent<Unit>()
    val registerSuccessEvent: LiveData<Unit> = _registerSuccessEvent
    private val _registerFailureEvent = SingleLiveEvent<Unit>()
    val registerFailureEvent: LiveData<Unit> = _registerFailureEvent
    private val _registerCancelEvent = SingleLiveEvent<Unit>()
    val registerCancelEvent: LiveData<Unit> = _registerCancelEvent

    // エラーメッセージ
    private val _showAppErrorEvent = SingleLiveEvent<AppErrorEnum>()
    val showAppErrorEvent: LiveData<AppErrorEnum> get() =_showAppErrorEvent

    private val tracker = Tracker(context)
    private val networkHelper = NetworkHelper(context)

    inner class AuthenticationListenerImpl : AuthenticationListener {
        override fun onCancel(reason: TokenEventCancelReason) {
            Timber.e("login cancel reason %s", reason.name)
            when(reason) {
                // These three token reasons count as a failure, for example NO_REFRESH_TOKEN
                // yields registerFailureEvent; any other reason is treated as a user cancel.
                TokenEventCancelReason.NO_ACCESS_TOKEN,
                TokenEventCancelReason.NO_REFRESH_TOKEN,
                TokenEventCancelReason.TOKEN_IS_IN_PERIOD -> _registerFailureEvent.value = Unit
                else -> _registerCancelEvent.value = Unit
            }
        }

        override fun onFailure(error: HttpError) {
            Timber.e("login fail error code %s", error.errorCode)
            _registerFailureEvent.value = Unit
        }

        override fun onSuccess(accessToken: String) {
            // The user id is set before the registration event is sent, so the event is sent after
            // the tracker has the current user id.
            tracker.setUserId(dmmAuthRepository.getUserId())
            tracker.sendActionEventRegistration()
            _registerSuccessEvent.value = Unit
        }
    }

    /*
    * ---------------------------------------------------------------------
    * functions
    * ---------------------------------------------------------------------
    */
    fun showRegister() {
        if (networkHelper.isOnline()) {
            dmmAuthRepository.registration(AuthenticationListenerImpl())
        }
        else {
            // No registration call is made offline; the view shows this error instead.
            _showAppErrorEvent.value = AppErrorEnum.E_100102
        }
    }


}
