/*
 * Applies BooksTheme around the surface layer, which in turn hosts the card content, so both draw
 * with that theme.
 */
package com.galratix.app.books.ui.screens.campaign

import androidx.compose.runtime.Composable
import com.galratix.app.books.ui.theme.BooksTheme

class CampaignDialogThemeContent(
    private val fragment: CampaignDialogFragment
) {
    @Composable
    fun Content() {
        BooksTheme {
            CampaignDialogSurfaceContent(fragment = fragment).Content()
        }
    }
}
