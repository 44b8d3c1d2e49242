/*
 * Runs the screen side of registration: on first view creation it asks RegisterViewModel to start
 * registration, then turns the view model's success, failure and cancel events into activity
 * results and its error event into a non-cancelable message dialog. Each of the three outcomes
 * ends the host activity through finishWithResult, and onClickConfirm, the dialog listener
 * callback, also finishes it.
 */
package com.galratix.app.dmmbooks.loginsdk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.galratix.app.books.common.ui.SimpleMessageDialog
import com.galratix.app.books.common.ui.model.SimpleMessageDialogUiStateImpl
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.error.AppErrorEnum
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RegisterFragment : Hilt_RegisterFragment(), SimpleMessageDialog.OnSimpleMessageDialogClickListener {
    private val registerViewModel: RegisterViewModel by viewModels()

    companion object {
        fun createInstance(): RegisterFragment {
            return RegisterFragment()
        }
    }

    /**
     * Sets the code the caller receives and then closes the host, since setResult must come before
     * finish for the code to be delivered.
     */
    private fun finishWithResult(resultCode: Int) {
        requireActivity().setResult(resultCode)
        requireActivity().finish()
    }

    /*
    * ---------------------------------------------------------------------
    * OnSimpleMessageDialogClickListener
    * ---------------------------------------------------------------------
    */
    override fun onClickConfirm() {
        // Finishes without calling setResult, so the caller gets the activity's default result,
        // RESULT_CANCELED.
        requireActivity().finish()
    }

    /*
    * ---------------------------------------------------------------------
    * Overrides
    * ---------------------------------------------------------------------
    */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration is requested only on first creation, not after a configuration change while
        // the view model is kept.
        if (savedInstanceState == null) {
            registerViewModel.showRegister()
        }
        // Observers use viewLifecycleOwner, so they are dropped when the view is destroyed and
        // added again on the next onViewCreated.
        registerViewModel.registerSuccessEvent.observe(viewLifecycleOwner) {
            finishWithResult(RegisterActivity.RESULT_OK)
        }
        registerViewModel.registerFailureEvent.observe(viewLifecycleOwner) {
            finishWithResult(RegisterActivity.RESULT_FAIL_ACCESS_TOKEN)
        }
        registerViewModel.registerCancelEvent.observe(viewLifecycleOwner) {
            finishWithResult(RegisterActivity.RESULT_CANCEL)
        }
        registerViewModel.showAppErrorEvent.observe(viewLifecycleOwner) { error: AppErrorEnum ->
            // Only show the dialog while attached to a context
            context?.let {
                // The error code is passed as the format argument of the message string, and the
                // dialog is made non-cancelable.
                SimpleMessageDialog.show(
                    childFragmentManager, SimpleMessageDialogUiStateImpl(
                        getString(error.titleResId), getString(error.messageResId, error.errorCode),
                        isCheckDialogTag = false, cancelable = false,
                    )
                )
            }
        }

    }

}
