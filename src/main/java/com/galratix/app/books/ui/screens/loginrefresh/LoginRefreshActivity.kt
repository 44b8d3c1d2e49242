/*
 * Hosts the login refresh screen as an edge-to-edge Compose scaffold, with a back-arrow app bar
 * around LoginRefreshScreen, which shares this activity's view model. Once the content is set, the
 * activity listens to the view model's events. A RefreshLogin event returns RESULT_OK to the
 * screen that started it, while the back arrow only closes the activity.
 */
package com.galratix.app.books.ui.screens.loginrefresh

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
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
import com.galratix.app.dmmbooks.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginRefreshActivity : Hilt_LoginRefreshActivity() {

    /**
     * The activity scope lets the screen and the event collector work with the same view model
     * instance.
     */
    private val viewModel: LoginRefreshViewModel by viewModels()

    companion object {
        // Lets Java callers write LoginRefreshActivity.createIntent(context) without going through
        // Companion.
        @JvmStatic
        fun createIntent(context: Context?): Intent {
            return Intent(context, LoginRefreshActivity::class.java)
        }
    }

    private fun collectEvent() {
        // The collection is cancelled when the activity is destroyed, because it runs in
        // lifecycleScope.
        lifecycleScope.launch {
            viewModel.event.collect {
                when (it) {
                    LoginRefreshViewModel.Event.RefreshLogin -> {
                        // プッシュされる前の画面に戻る
                        setResult(RESULT_OK)
                        // finish() comes after setResult so the caller receives RESULT_OK rather
                        // than the default cancelled result.
                        finish()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, and safeDrawingPadding on the Scaffold
        // keeps content clear of the system bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // The API exists only from Android Q, and turning off enforced contrast keeps the
        // navigation bar transparent.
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
                            title = stringResource(id = R.string.login_refresh_title),
                            icon = painterResource(R.drawable.icon_left_arrow)
                        ) {
                            finish()
                        }
                    }
                ) { innerPadding ->
                    Surface {
                        LoginRefreshScreen(
                            viewModel = viewModel,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(innerPadding)
                        )
                    }
                }
            }
        }
        // Each onCreate, including one after rotation, starts a new collector on the same
        // surviving view model.
        collectEvent()
    }
}
