/*
 * Runs the login flow on screen and turns its outcome into the host activity's result. Once the
 * view exists, it creates the auth SDK, asks LoginViewModel to show the login and observes four
 * events. The two success events and the failure event each set a LoginActivity result code and
 * finish the activity. An app error instead shows a non-cancelable dialog, and its confirm button
 * finishes the activity without calling setResult.
 */
package com.galratix.app.dmmbooks.loginsdk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.app.books.common.ui.SimpleMessageDialog
import com.galratix.app.books.common.ui.model.SimpleMessageDialogUiStateImpl
import com.galratix.app.dmmbooks.AppResourceIds
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment(), SimpleMessageDialog.OnSimpleMessageDialogClickListener {

    private var authSDK: DMMAuthSDK? = null

    private val loginViewModel: LoginViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(AppResourceIds.layout.fragment_login, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        authSDK = DMMAuthSDK(requireActivity().applicationContext)
        loginViewModel.showLogin()
        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are not added twice when the view is recreated.
        loginViewModel.loginSuccessUserNotChangedEvent.observe(viewLifecycleOwner) { finishWithResult(
            LoginActivity.RESULT_OK) }
        loginViewModel.loginSuccessUserChangedEvent.observe(viewLifecycleOwner) { finishWithResult(
            LoginActivity.RESULT_USER_CHANGED) }
        loginViewModel.loginFailureEvent.observe(viewLifecycleOwner) { finishWithResult(
            LoginActivity.RESULT_NG) }
        loginViewModel.showAppErrorEvent.observe(viewLifecycleOwner) { aee ->
            context?.let {
                SimpleMessageDialog.show(
                    manager = childFragmentManager,
                    SimpleMessageDialogUiStateImpl(
                        title = getString(aee.titleResId),
                        message = getString(aee.messageResId, aee.errorCode),
                        cancelable = false,
                    ),
                )
            }
        }
    }

    override fun onClickConfirm() {
        requireActivity().finish()
    }

    private fun finishWithResult(resultCode: Int) {
        requireActivity().setResult(resultCode)
        requireActivity().finish()
    }

    companion object {
        fun createInstance(): LoginFragment {
            return LoginFragment()
        }
    }
}
