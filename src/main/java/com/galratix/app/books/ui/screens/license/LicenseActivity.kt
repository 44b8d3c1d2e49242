/*
 * Shows the support licenses list as a Compose screen and turns the view model's navigation events
 * into new screens. onCreate builds the UI, asks the view model to load licenses, and then starts
 * collecting events. Each NavigateToDetail event opens a web view for "file:" URLs and
 * LicenseDetailActivity otherwise. Events with neither content nor URL are dropped.
 */
package com.galratix.app.books.ui.screens.license

import android.os.Build
import android.os.Bundle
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
import com.galratix.app.books.ui.screens.licensedetail.LicenseDetailActivity
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.activity.WebViewActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LicenseActivity : Hilt_LicenseActivity() {
    /**
     * Scoped to this activity through viewModels(), so it outlives configuration changes; it is
     * internal so LicenseScreen can receive the same instance.
     */
    internal val viewModel: LicenseViewModel by viewModels()

    private fun collectEvent() {
        // The collection runs in lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.event.collect { event ->
                when (event) {
                    is LicenseViewModel.Event.NavigateToDetail -> {
                        val url = event.url
                        // A null URL fails this check and takes the else branch, where inline
                        // content can still be shown.
                        if (url != null && url.startsWith("file:")) {
                            WebViewActivity.startActivity(
                                this@LicenseActivity,
                                event.url,
                                event.title,
                                false,
                                false,
                            )
                        } else {
                            val title = if (event.content.isNullOrEmpty() && event.url.isNullOrEmpty()) {
                                // Returns only from this lambda call, so the event is skipped and
                                // later events are still collected.
                                return@collect
                            } else {
                                event.title
                            }
                            // Prefer inline content; fall back to the URL when the content is empty
                            val detail = event.content?.ifEmpty { null } ?: event.url
                            val intent = LicenseDetailActivity.createIntent(this@LicenseActivity, title, detail)
                            startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window draws behind the system bars;
        // safeDrawingPadding below keeps content out of them.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // isNavigationBarContrastEnforced exists only from API 29, so the version check prevents a
        // call on older devices.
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
                            stringResource(R.string.settings_item_text_support_licenses),
                            painterResource(R.drawable.icon_left_arrow),
                            { finish() }
                        )
                    },
                    content = { paddingValues ->
                        Surface {
                            LicenseScreen(
                                viewModel,
                                Modifier
                                    .fillMaxSize()
                                    .padding(paddingValues)
                            )
                        }
                    }
                )
            }
        }

        // Runs on every onCreate, including after recreation, since there is no savedInstanceState
        // check.
        viewModel.loadLicenses()
        collectEvent()
    }
}
