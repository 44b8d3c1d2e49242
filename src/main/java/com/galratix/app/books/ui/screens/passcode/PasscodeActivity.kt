/*
 * Hosts the passcode screen: Compose draws PasscodeScreen, and the activity carries out the
 * one-shot events that PasscodeViewModel emits, such as saving a new passcode, opening login,
 * showing dialogs or a snackbar, and starting biometric authentication. Back press, the top-bar
 * back icon, completed check or unlock, and successful biometrics all end in finishPasscodeScreen,
 * which merges bit flags from view-model state into the result code. The login launcher must be
 * registered in onCreate before collectEvent starts, because the MoveToLogin event uses it.
 */
package com.galratix.app.books.ui.screens.passcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.galratix.app.books.common.ui.SimpleMessageDialog
import com.galratix.app.books.common.ui.model.SimpleMessageDialogUiStateImpl
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.dialog.SimpleYesNoDialog
import com.galratix.app.dmmbooks.loginsdk.LoginActivity
import com.galratix.app.dmmbooks.util.PasscodeUtil
import com.galratix.app.dmmbooks.util.StringUtil
import com.galratix.app.dmmbooks.util.view.SnackbarHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PasscodeActivity : Hilt_PasscodeActivity(), SimpleYesNoDialog.OnYesNoClickListener {

    companion object {
        /**
         * Builds an explicit intent that carries the mode under the INTENT_KEY_PASSCODE_MODE key;
         * Kotlin enums are Serializable, so putExtra stores it through the Serializable overload.
         */
        fun createIntent(
            context: Context,
            passcodeMode: PasscodeConstants.ModeEnum,
        ): Intent {
            return Intent(context, PasscodeActivity::class.java).apply {
                putExtra(
                    PasscodeConstants.PasscodeIntentKeyEnum.INTENT_KEY_PASSCODE_MODE.key,
                    passcodeMode
                )
            }
        }
    }

    /**
     * Assigned in onCreate; any event that launches login before that would throw
     * UninitializedPropertyAccessException.
     */
    internal lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Scoped to this activity, so state and the event stream survive configuration changes.
     */
    internal val viewModel: PasscodeViewModel by viewModels()

    private fun changeToResetPasscodeMode() {
        viewModel.changeToResetPasscodeMode()
    }

    private fun collectEvent() {
        // Collection runs in lifecycleScope until the activity is destroyed, so events keep being
        // handled while the activity is stopped but not yet destroyed.
        lifecycleScope.launch {
            viewModel.event.collect { event ->
                when (event) {
                    is PasscodeViewModel.Event.MoveToLogin -> {
                        // The move-to-login flag is set before LoginActivity starts; its result
                        // returns through the callback registered in getActivityResultLauncher.
                        PasscodeUtil.setMoveToLoginFlag(applicationContext)
                        activityResultLauncher.launch(
                            LoginActivity.createIntent(this@PasscodeActivity)
                        )
                    }

                    is PasscodeViewModel.Event.ShowSnackBar -> {
                        SnackbarHelper.showSnackbar(
                            window.decorView.rootView,
                            getString(R.string.passcode_different_account_signed_in),
                        )
                    }

                    is PasscodeViewModel.Event.CheckComplete -> {
                        // The accepted passcode is stored before finishing, so the caller sees the
                        // new value once it gets RESULT_FLAG_PASSCODE_CHANGED.
                        PasscodeUtil.setPasscode(
                            this@PasscodeActivity,
                            event.inputtedValue,
                        )
                        finishPasscodeScreen(PasscodeConstants.ResultFlagEnum.RESULT_FLAG_PASSCODE_CHANGED.value)
                    }

                    is PasscodeViewModel.Event.UnlockComplete -> {
                        finishPasscodeScreen(PasscodeConstants.ResultFlagEnum.RESULT_FLAG_AUTHENTICATED.value)
                    }

                    is PasscodeViewModel.Event.OpenLoginDialog -> {
                        // Request code 1 and the empty Bundle are passed through unchanged; the
                        // answer arrives in onYesNoPositiveClick or onYesNoNegativeClick because
                        // this activity implements the listener.
                        SimpleYesNoDialog.show(
                            1,
                            supportFragmentManager,
                            getString(R.string.passcode_mismatch_dialog_title),
                            getString(R.string.passcode_mismatch_dialog_message),
                            getString(R.string.passcode_mismatch_dialog_reset_passcode_button),
                            getString(R.string.dlg_button_cancel),
                            Bundle(),
                        )
                    }

                    is PasscodeViewModel.Event.Error -> {
                        // The error code is passed as a format argument to the message resource,
                        // and the dialog is not cancelable, so the user has to dismiss it
                        // explicitly.
                        val uiState = SimpleMessageDialogUiStateImpl(
                            title = getString(event.error.titleResId),
                            message = getString(
                                event.error.messageResId,
                                event.error.errorCode
                            ),
                            cancelable = false,
                        )
                        SimpleMessageDialog.show(
                            supportFragmentManager,
                            uiState
                        )
                    }

                    is PasscodeViewModel.Event.ShowBiometricAuthDialog -> {
                        startBiometricAuthentication()
                    }
                }
            }
        }
    }

    /**
     * The result code is a bit set that starts from resultFlag and is extended by OR. For example,
     * back press with the default 0, no reset, no error-login and no re-login leaves 0, which
     * equals Activity.RESULT_CANCELED.
     */
    internal fun finishPasscodeScreen(resultFlag: Int = 0) {
        val intent = Intent()
        val userId = viewModel.getUserId()
        var flag = resultFlag

        // パスコード再設定時の挙動
        if (viewModel.isPasscodeReset()) {
            // Every reset path adds LOGGED_IN; the next step then adds either AUTHENTICATED or
            // LOGIN_CHANGED, depending on whether the same user logged back in.
            flag = flag or PasscodeConstants.ResultFlagEnum.RESULT_FLAG_LOGGED_IN.value

            // When CheckComplete finishes a reset with the same user, the flag is PASSCODE_CHANGED
            // | LOGGED_IN | AUTHENTICATED.
            flag = if (viewModel.isNotChangeLoginUser()) {
                flag or PasscodeConstants.ResultFlagEnum.RESULT_FLAG_AUTHENTICATED.value
            } else {
                flag or PasscodeConstants.ResultFlagEnum.RESULT_FLAG_LOGIN_CHANGED.value
            }
        }

        // パスコード入力でエラーが発生しログイン画面へ遷移する場合の挙動
        if (viewModel.isMoveToLoginAfterPasscodeError && StringUtil.isEmpty(userId)) {
            // LOGIN_CHANGED is added only when login was reached after a passcode error and no
            // user ID is present; OR makes a repeat of the same bit harmless.
            flag = flag or PasscodeConstants.ResultFlagEnum.RESULT_FLAG_LOGIN_CHANGED.value
        }

        // 再ログイン時の挙動
        if (viewModel.isReLoginFlag()) {
            // The re-login extra is present only when the flag is set, so the caller has to treat
            // a missing key as false.
            intent.putExtra(
                PasscodeConstants.PasscodeIntentKeyEnum.INTENT_KEY_RE_LOGIN_FLG.key,
                true,
            )
        }

        // The flag bits themselves are the result code, not RESULT_OK, so the caller decodes them.
        setResult(flag, intent)
        finish()
    }

    private fun getActivityResultLauncher(): ActivityResultLauncher<Intent> {
        // Registration happens in onCreate, before the activity reaches STARTED, as the Activity
        // Result API requires.
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                // A successful login switches this screen into reset mode instead of finishing,
                // and the re-login flag is recorded so that finishPasscodeScreen later adds the
                // extra.
                Activity.RESULT_OK,
                -> {
                    // ログイン成功した場合は、パスコード再設定画面に遷移
                    viewModel.setReLoginFlag(true)
                    changeToResetPasscodeMode()
                }

                // Result code 100 only triggers fetchLoveculState; any other result code,
                // including cancel, is ignored and leaves the screen as it is.
                100 -> {
                    viewModel.fetchLoveculState()
                }
            }
        }
    }

    /**
     * 生体認証を開始する
     */
    internal fun startBiometricAuthentication() {
        // Only success is overridden; errors, failed attempts and the negative button fall through
        // to the empty defaults, so the activity stays open for passcode entry.
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                finishPasscodeScreen(PasscodeConstants.ResultFlagEnum.RESULT_FLAG_AUTHENTICATED.value)
            }
        }
        // The main executor runs the callback on the main thread, which finishPasscodeScreen needs
        // for setResult and finish.
        val biometricPrompt = BiometricPrompt(
            this, ContextCompat.getMainExecutor(this), callback
        )
        // The negative button text is required here, because build throws when no
        // device-credential fallback is allowed and that text is missing.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(
                getString(R.string.passcode_biometric_prompt_title)
            )
            .setNegativeButtonText(
                getString(
                    R.string.passcode_biometric_prompt_negative_button_text
                )
            )
            .build()
        biometricPrompt.authenticate(promptInfo)
    }

    /**
     * 初期処理.
     * UIセットアップなどを行います。
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so that the window is set up edge-to-edge before any
        // content is attached.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // The contrast property exists only from API 29, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        activityResultLauncher = getActivityResultLauncher()
        // System back returns the computed flags, with a base of 0, instead of the default back
        // behavior.
        onBackPressedDispatcher.addCallback(this) {
            finishPasscodeScreen()
        }

        setContent {
            BooksTheme {
                // In unlock mode the top bar, and with it the back icon, is left out, so system
                // back is the only way to leave without unlocking.
                Scaffold(topBar = {
                    if (!viewModel.isUnlockMode()) {
                        TopAppBar(title = {
                            Column(
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // collectAsState makes the title recompose whenever uiState emits
                                // a new title text.
                                Text(
                                    text = viewModel.uiState.collectAsState().value.titleText.getValue(),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.titleMedium,
                                )
                            }
                        }, navigationIcon = {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                IconButton(onClick = {
                                    finishPasscodeScreen()
                                }) {
                                    Icon(Icons.AutoMirrored.Filled.ArrowBack, "戻る")
                                }
                            }
                        }, colors = TopAppBarDefaults.topAppBarColors(
                            navigationIconContentColor = MaterialTheme.colorScheme.primary,
                        ))
                    }
                }, content = { innerPadding ->
                    Surface {
                        // imePadding keeps the entry UI above the soft keyboard.
                        PasscodeScreen(
                            viewModel, modifier = Modifier
                                .fillMaxSize()
                                .padding(innerPadding)
                                .imePadding()
                        )
                    }
                })
            }
        }

        // Started after the launcher is registered, so MoveToLogin can use it immediately.
        collectEvent()
    }

    /**
     * Both dialog callbacks ignore requestCode, which matches showing a single dialog with code 1.
     */
    override fun onYesNoPositiveClick(requestCode: Int, args: Bundle) {
        viewModel.loginForResetPassCode()
    }

    /**
     * Cancel does nothing, so the user stays on the passcode screen and can try again.
     */
    override fun onYesNoNegativeClick(requestCode: Int, args: Bundle) {
    }
}
