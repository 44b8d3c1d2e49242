/*
 * Hosts LoginFragment in a single container and defines the result codes that the fragment reports
 * back through setResult. Callers start it with the Intent from createIntent.
 */
package com.galratix.app.dmmbooks.loginsdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galratix.app.dmmbooks.AppResourceIds
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResourceIds.layout.activity_login)
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and adding it again would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(AppResourceIds.id.login_fragment, LoginFragment.createInstance())
                // commitNow runs the transaction synchronously, so the fragment is attached before
                // onCreate returns.
                commitNow()
            }
        }
    }

    companion object {
        const val RESULT_OK = Activity.RESULT_OK // ログインが成功したことを意味する
        const val RESULT_USER_CHANGED =  100//ユーザーが異なった際にエラー発生を呼ばず　終了する
        /**
         * Reported when login fails, and kept distinct from RESULT_OK and RESULT_USER_CHANGED.
         */
        internal const val RESULT_NG = -854889

        internal const val REQUEST_CODE_LOGIN = 0
        internal const val REQUEST_CODE_LOGIN_TOKEN_HAS_EXPIRED = REQUEST_CODE_LOGIN + 1536
        internal const val LOGIN_SUB_CODE_DEFAULT = 0

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(
                context,
                LoginActivity::class.java,
            )
        }
    }
}
