/*
 * Shows the walkthrough in the app theme, picking a phone or tablet layout from the screen's
 * smallest width, and turns each button into a main-shelf launch. startMainShelf builds the intent
 * from the chosen first step and carries over query parameters from the intent that started this
 * screen. It then finishes, so this screen leaves the back stack.
 */
package com.galratix.app.books.ui.screens.walkthrough

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.shelf.MainShelfActivity
import java.io.Serializable

/**
 * First-run introduction shown by the splash to logged-out users after an install or update. Each
 * button opens the main shelf and tells it what to do first.
 */
class WalkthroughActivity : AppCompatActivity() {

    /** What the main shelf does after the walkthrough: Login and Registration open those screens, Catalog the catalog tab. */
    enum class FirstProcessType : Serializable {
        Login,
        Registration,
        Catalog,
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, and safeDrawingPadding on the screen then
        // keeps content out of the system bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Read once per onCreate: 599 dp counts as a phone and 600 dp does not. A configuration
        // change that recreates the activity measures again.
        val isPhone = resources.configuration.smallestScreenWidthDp < 600
        setContent {
            BooksTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    WalkthroughScreen(
                        isPhone = isPhone,
                        modifier = Modifier.safeDrawingPadding(),
                        onFirstClick = { startMainShelf(FirstProcessType.Catalog) },
                        onSecondClick = { startMainShelf(FirstProcessType.Login) },
                        onThirdClick = { startMainShelf(null) },
                    )
                }
            }
        }
    }

    private fun startMainShelf(type: FirstProcessType?) {
        // A null type uses the Boolean overload with false instead of a first step.
        val intent = if (type != null) {
            MainShelfActivity.createIntent(this, type)
        } else {
            MainShelfActivity.createIntent(this, false)
        }
        // The query parameters the splash passed on go on to the main shelf.
        getIntent().getSerializableExtra(MainShelfActivity.EXTRA_QUERY_PARAMS)?.let {
            intent.putExtra(MainShelfActivity.EXTRA_QUERY_PARAMS, it)
        }
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing shelf in the task.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }
}
