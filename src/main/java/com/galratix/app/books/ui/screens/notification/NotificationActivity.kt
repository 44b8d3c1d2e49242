/*
 * Shows a notification-settings screen built with Compose, under an app bar whose back icon closes
 * the activity. When the view model emits IntentAppSetting, the activity either opens the system
 * notification settings and finishes, or first asks for POST_NOTIFICATIONS through the launcher,
 * whose callback may then do the same. onResume asks the view model to refresh its UI only when
 * the permission check passes. The launcher is a field, so it is registered before the activity
 * starts, as the Activity Result API requires.
 */
package com.galratix.app.books.ui.screens.notification

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.galratix.app.books.ui.components.BooksAppBar
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class NotificationActivity : Hilt_NotificationActivity() {
    private val viewModel: NotificationViewModel by viewModels()

    /**
     * A grant, or a denial with no rationale state (the system refused without a dialog), opens
     * settings and closes this screen. Any other denial leaves the screen as it is.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted == true ||
            !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
        ) {
            openNotificationSetting()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 the system may draw a contrast scrim behind the transparent navigation
            // bar. Turning it off lets the edge-to-edge surface show through, while
            // safeDrawingPadding keeps the content clear of the bars.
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
                            title = stringResource(id = R.string.notification_settings_title),
                            icon = painterResource(id = R.drawable.icon_left_arrow),
                            onClickedNavigationIcon = { finish() }
                        )
                    }
                ) { paddingValues ->
                    Surface {
                        NotificationScreen(
                            viewModel = viewModel,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(paddingValues)
                        )
                    }
                }
            }
        }
        // The collection runs in lifecycleScope, so it lasts until the activity is destroyed, not
        // only while the activity is visible.
        setupObserve()
    }

    private fun setupObserve() {
        lifecycleScope.launch {
            viewModel.event.collect { event ->
                when (event) {
                    is NotificationViewModel.Event.IntentAppSetting -> {
                        requestNotificationPermission()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The check also returns true below API 33 and after a denial with rationale, so the
        // refresh runs in those cases too, not only on an actual grant.
        if (isGrantedNotificationPermission()) {
            viewModel.updateNotificationSettingUi()
        }
    }

    /**
     * Returns false only on API 33+ when the permission is not granted and no rationale is due,
     * for example before the first request.
     */
    private fun isGrantedNotificationPermission(): Boolean {
        // Below API 33, posting notifications needs no runtime permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true

        val isGranted = ContextCompat
            .checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        if (isGranted) return true

        // 一度拒否されているかどうか
        return shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun openNotificationSetting() {
        val startIntent = Intent()
        // The per-app notification settings screen exists from API 26. Older versions fall back to
        // the app details page, named by a package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startIntent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            startIntent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else {
            startIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            startIntent.data = Uri.parse("package:$packageName")
        }

        @Suppress("TooGenericExceptionCaught")
        try {
            // If no activity handles the intent, the exception is only logged, and callers still
            // finish this screen.
            startActivity(startIntent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }

    @SuppressLint("InlinedApi")
    private fun requestNotificationPermission() {
        // The check also passes after one denial with rationale. For example, on API 33 after a
        // single "deny", settings open and the activity finishes instead of asking again.
        if (isGrantedNotificationPermission()) {
            // すでに許可されているので設定を開いて終了する
            openNotificationSetting()
            finish()
            return
        }

        // Reached only on API 33+ with no grant and no rationale. The launcher callback handles
        // the result.
        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
