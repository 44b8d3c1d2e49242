/*
 * Wraps the card content in a Material 3 Surface, so the card draws on the surface's themed
 * background and content colors.
 */
package com.galratix.app.books.ui.screens.campaign

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

class CampaignDialogSurfaceContent(
    private val fragment: CampaignDialogFragment
) {
    @Composable
    fun Content() {
        Surface {
            CampaignDialogCardContent(fragment = fragment).Content()
        }
    }
}
