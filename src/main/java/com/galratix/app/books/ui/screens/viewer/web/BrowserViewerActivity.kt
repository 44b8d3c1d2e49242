/*
 * Hosts the browser viewer screen in a full-screen activity. onCreate enables edge-to-edge
 * drawing, turns off the navigation bar contrast scrim where the platform supports it, and hides
 * the status bar. It then sets Compose content that wraps BrowserViewerScreen in BooksTheme and
 * provides this activity through LocalActivity. Callers build the launching Intent with
 * createIntent, which stores a BrowserViewerLaunchedType and an optional category id under the two
 * companion keys.
 */
package com.galratix.app.books.ui.screens.viewer.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.books.utils.LocalActivity
import com.galratix.app.dmmbooks.crashreport.CrashReporter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BrowserViewerActivity : Hilt_BrowserViewerActivity() {

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // This property exists only from API 29 (Q), so the SDK check guards it, and the
            // NewApi suppression on onCreate covers this call.
            window.isNavigationBarContrastEnforced = false
        }
        // ステータスバーを非表示
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.statusBars())
        setContent {
            BooksTheme {
                // Composable側からこのActivityを参照できるように提供する
                CompositionLocalProvider(LocalActivity provides this) {
                    BrowserViewerScreen()
                }
            }
        }
    }

    companion object {
        const val INTENT_KEY_BROWSER_VIEWER_LAUNCHED_TYPE = "INTENT_KEY_BROWSER_VIEWER_LAUNCHED_TYPE"
        const val INTENT_KEY_ITEM_CATEGORY_ID = "INTENT_KEY_ITEM_CATEGORY_ID"

        @JvmStatic
        fun createIntent(
            context: Context,
            launchedType: BrowserViewerLaunchedType,
            categoryId: Int?,
        ): Intent {
            // Records the launch type in the crash report log before the Intent is built.
            CrashReporter.setLog("launchedType : $launchedType in createIntent")
            return Intent(context, BrowserViewerActivity::class.java).apply {
                // This goes in through the Serializable overload of putExtra, so every field of
                // BrowserViewerLaunchedType must stay serializable.
                putExtra(INTENT_KEY_BROWSER_VIEWER_LAUNCHED_TYPE, launchedType)
                // The category id is stored as a String, not an Int: 12 becomes "12", and a null
                // id stores a null String extra.
                putExtra(INTENT_KEY_ITEM_CATEGORY_ID, categoryId?.toString())
            }
        }
    }
}
