/*
 * Shows one license's detail screen in Compose and turns view-model events into outside
 * navigation. createIntent packs a title and a license id into the launch intent. onCreate puts
 * the title in the app bar and hands the view model to the screen, and collectEvent opens each
 * NavigateToBrowser url in whatever app handles ACTION_VIEW. The back arrow only finishes this
 * activity.
 */
package com.galratix.app.books.ui.screens.licensedetail

import android.content.Context
import android.content.Intent
import android.net.Uri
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
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LicenseDetailActivity : Hilt_LicenseDetailActivity() {
    private val viewModel: LicenseDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window draws behind the system bars from the start;
        // safeDrawingPadding on the Scaffold then keeps content out of them.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

         // The contrast flag exists only from API 29, so older devices keep their default
         // navigation bar scrim.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        setContent {
            BooksTheme {
                // A missing title extra yields an empty string, so the app bar always gets a
                // String.
                Scaffold(
                    modifier =
                        Modifier
                            .background(
                                MaterialTheme.colorScheme.surface
                            )
                            .safeDrawingPadding(),
                    topBar = {
                        BooksAppBar(
                            title = intent.getStringExtra(EXTRA_TITLE).orEmpty(),
                            icon = painterResource(id = R.drawable.icon_left_arrow),
                            onClickedNavigationIcon = { finish() },
                        )
                    },
                ) { padding ->
                    Surface {
                        LicenseDetailScreen(
                            viewModel,
                            modifier = Modifier.fillMaxSize().padding(padding),
                        )
                    }
                }
            }
        }

        collectEvent()
    }

    private fun collectEvent() {
        // The collector runs in lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.event.collect { event ->
                when (event) {
                    is LicenseDetailViewModel.Event.NavigateToBrowser ->
                        startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(event.url) })
                }
            }
        }
    }

    companion object {
        private const val EXTRA_TITLE = "extra_title"
        /**
         * Public, unlike EXTRA_TITLE, so code outside this activity can read the license id by
         * this key.
         */
        const val EXTRA_CONTENT = "extra_content"

        /**
         * licenseId may be null, in which case the content extra is stored as null.
         */
        fun createIntent(context: Context, title: String, licenseId: String?): Intent {
            return Intent(context, LicenseDetailActivity::class.java).apply {
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_CONTENT, licenseId)
            }
        }
    }
}
