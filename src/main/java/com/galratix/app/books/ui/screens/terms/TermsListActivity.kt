/*
 * Shows the terms list screen in Compose under an app bar whose back arrow closes the activity,
 * and turns one-off events from the view model into navigation to a web page. onCreate builds the
 * UI first, then starts collecting events. The same view model instance serves both the composed
 * screen and the event collector.
 */
package com.galratix.app.books.ui.screens.terms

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
import androidx.lifecycle.lifecycleScope
import com.galratix.app.books.ui.components.BooksAppBar
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.activity.BaseToolBarActivity
import com.galratix.app.dmmbooks.activity.WebViewActivity
import kotlinx.coroutines.launch

class TermsListActivity : BaseToolBarActivity() {

    /**
     * Because viewModels() scopes the instance to this activity, the screen and collectEvent share
     * it, and it survives configuration changes.
     */
    private val viewModel: TermsListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // This lets content draw behind the status and navigation bars, which is why
        // safeDrawingPadding is applied to the Scaffold below.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // The contrast flag exists only on API 29 and later. Setting it to false stops the system
        // drawing a scrim behind the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        setContent {
            BooksTheme {
                Scaffold(
                    modifier = Modifier
                        .background(color = MaterialTheme.colorScheme.surface)
                        .safeDrawingPadding(),
                    topBar = {
                        BooksAppBar(
                            title = getString(R.string.settings_item_text_support_terms_text),
                            icon = painterResource(id = R.drawable.icon_left_arrow),
                            onClickedNavigationIcon = { finish() },
                        )
                    },
                ) { paddingValues ->
                    Surface {
                        // Applying the Scaffold padding keeps the list clear of the app bar.
                        TermsListScreen(
                            viewModel = viewModel,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(paddingValues),
                        )
                    }
                }
            }
        }

        // The collector runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        collectEvent()
    }

    private fun collectEvent() {
        lifecycleScope.launch {
            viewModel.event.collect { event ->
                when (event) {
                    TermsListViewModel.Event.NavigateToDigitalDistribution -> {
                        // Opens the digital distribution terms page, titled with the localized
                        // string.
                        WebViewActivity.startActivity(
                            this@TermsListActivity,
                            "https://terms.example/digital_service/",
                            getString(R.string.terms_list_digital_distribution),
                            false,
                            false,
                        )
                    }
                }
            }
        }
    }
}
