/*
 * Hosts the list-style catalog search screen in a Hilt-injectable activity. Callers build the
 * launch Intent with createIntent, which stores the initial filter keys and a title as extras.
 * onCreate then draws the Compose screen inside the app theme.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.CompositionLocalProvider
import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.books.utils.LocalActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CatalogListSearchActivity : Hilt_CatalogListSearchActivity() {

    companion object {
        /**
         * The extra keys shared between createIntent and the code that reads the intent; the
         * filter-key extras hold enum names.
         */
        const val DEFAULT_PARENT_FILTER_KEY = "DefaultParentFilterKey"
        const val DEFAULT_CHILD_FILTER_KEY = "DefaultChildFilterKey"
        const val SCREEN_TITLE = "Title"

        /**
         * @param parentFilterKey 親Tabのキー(初期選択用)
         * @param childFilterKey 子Tabのキー(初期選択用)
         * @param title 画面タイトル
         */
        fun createIntent(
            context: Context,
            parentFilterKey: CatalogParentFilterKey,
            childFilterKey: CatalogChildFilterKey?,
            title: String,
        ): Intent {
            val intent = Intent(context, CatalogListSearchActivity::class.java)
            intent.putExtra(DEFAULT_PARENT_FILTER_KEY, parentFilterKey.name)
            // A null childFilterKey leaves this extra absent rather than empty.
            childFilterKey?.let { intent.putExtra(DEFAULT_CHILD_FILTER_KEY, childFilterKey.name) }
            intent.putExtra(SCREEN_TITLE, title)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            BooksTheme {
                // Makes this activity reachable to the composables below through LocalActivity.
                CompositionLocalProvider(LocalActivity provides this@CatalogListSearchActivity) {
                    CatalogListSearchScreen()
                }
            }
        }
    }
}
