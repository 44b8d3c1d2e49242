/*
 * Hosts a Compose privacy settings screen whose state and decisions live in PrivacyViewModel,
 * while the activity carries out the view model's events. Back presses from the app bar and the
 * system both go to the view model, which answers with a Finish event that closes the activity
 * with RESULT_OK. Toggle events are forwarded to a PasscodeDelegate, and that delegate reports
 * login and shelf changes back to the view model through its callback. The delegate must exist
 * before events are collected or activity results arrive, so onCreate builds it before starting
 * collection.
 */
package com.galratix.app.books.ui.screens.privacy

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import com.galratix.app.books.ui.components.BooksAppBar
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.activity.delegate.PasscodeDelegate
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PrivacyActivity : Hilt_PrivacyActivity() {

    val viewModel: PrivacyViewModel by viewModels()
    /**
     * Assigned in setupPasscodeDelegate; reading it earlier, such as from an early activity
     * result, throws UninitializedPropertyAccessException.
     */
    lateinit var passcodeDelegate: PasscodeDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window is set up edge-to-edge before the content is
        // attached.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // The contrast-enforcement property exists only from API 29, so older devices keep the
        // system default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        setContent {
            BooksTheme {
                Scaffold(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.surface)
                        .safeDrawingPadding(),
                    topBar = {
                        BooksAppBar(
                            title = stringResource(AppResourceIds.string.privacy_title),
                            icon = painterResource(AppResourceIds.drawable.icon_left_arrow),
                            onClickedNavigationIcon = { viewModel.onBackPressed() }
                        )
                    },
                ) { paddingValues ->
                    Surface {
                        PrivacyScreen(
                            viewModel = viewModel,
                            modifier = Modifier.fillMaxSize().padding(paddingValues)
                        )
                    }
                }
            }
        }

        // Order matters: the delegate is created before setupObserve, because every event except
        // Finish dereferences it.
        setupPasscodeDelegate()
        setupBackKey()
        setupObserve()
    }

    override fun onResume() {
        super.onResume()
        // Lets the view model refresh its state each time the screen returns to the foreground.
        viewModel.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The delegate receives only the request and result codes, not the returned Intent.
        passcodeDelegate.onActivityResult(requestCode, resultCode)
    }

    private fun setupBackKey() {
        // The callback is always enabled, so the default back behaviour never runs and the
        // activity only closes when the view model emits Finish.
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackPressed()
                }
            },
        )
    }

    private fun setupObserve() {
        // lifecycleScope cancels this collection when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.event.collect { event ->
                when (event) {
                    is PrivacyViewModel.Event.Finish -> {
                        setResult(RESULT_OK, event.data)
                        finish()
                    }
                    is PrivacyViewModel.Event.ChangeAppLockEnabled -> passcodeDelegate.changeAppLock(event.isAppLocked)
                    is PrivacyViewModel.Event.ChangeBiometricEnabled -> passcodeDelegate.changeBiometricAuthCheck(event.isBiometricEnabled)
                    is PrivacyViewModel.Event.ChangeBookshelfLockEnabled -> {
                        // true locks the shelf and false unlocks it, with no other state checked
                        // here.
                        if (event.isBookshelfLockEnabled) {
                            passcodeDelegate.lockShelf()
                        } else {
                            passcodeDelegate.unlockShelf()
                        }
                    }
                }
            }
        }
    }

    private fun setupPasscodeDelegate() {
        passcodeDelegate = PasscodeDelegate(
            this,
            object : PasscodeDelegate.PasscodeDelegateCallback {
                override fun onLoginStateChange() {
                    viewModel.loginStateChanged()
                }

                override fun onReloadShelvesRequested(reloadShelves: Boolean) {
                    // Requests a shelf update for either value of reloadShelves.
                    viewModel.requestShelfUpdate()
                }

                // These four delegate callbacks perform no action on this screen.
                override fun onPasscodeCancel(requestCode: Int) {}
                override fun onPasscodeSetupComplete(requestCode: Int) {}
                override fun onUnlockShelfPermit() {}
                override fun onShowLockedShelvesPermit() {}
            },
        )
    }
}
