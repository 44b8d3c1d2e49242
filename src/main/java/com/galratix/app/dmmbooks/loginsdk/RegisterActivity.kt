/*
 * Hosts registration: createIntent starts it, onCreate puts a RegisterFragment in
 * register_fragment, and that fragment later sets one of the codes below and finishes the
 * activity.
 */
package com.galratix.app.dmmbooks.loginsdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galratix.app.dmmbooks.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RegisterActivity : Hilt_RegisterActivity() {


    companion object {
        const val RESULT_OK = Activity.RESULT_OK
        const val RESULT_CANCEL = Activity.RESULT_CANCELED
        /**
         * Distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so callers can tell a failed token
         * outcome apart from success and cancel.
         */
        const val RESULT_FAIL_ACCESS_TOKEN = 2

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, RegisterActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        // After recreation the fragment manager restores the fragment itself, so replacing again
        // would swap in a fresh instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().also {
                it.replace(R.id.register_fragment, RegisterFragment.createInstance())
                it.commitNow()
            }
        }
    }

}
