/*
 * Draws the dialog card from the view model's state, which is collected so the card redraws on
 * each new state. A CardCampaignItem is shown through CardCampaignDialog, with the orientation
 * flag taken from the state. Either button dismisses the fragment and then posts an empty fragment
 * result under that button's own key. A dismiss request only closes the fragment and posts no
 * result.
 */
package com.galratix.app.books.ui.screens.campaign

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.galratix.app.books.ui.screens.campaign.model.CardCampaignItem

class CampaignDialogCardContent(
    private val fragment: CampaignDialogFragment
) {
    @Composable
    fun Content() {
        val uiStateWithOrientation = fragment.viewModel.uiState.collectAsState()
        val item = uiStateWithOrientation.value.item
        val isPortrait =
            uiStateWithOrientation.value.deviceOrientation == Configuration.ORIENTATION_PORTRAIT
        // Any other item type draws nothing, so the dialog stays blank.
        when (item) {
            is CardCampaignItem -> CardCampaignDialog(
                item = item,
                isPortrait = isPortrait,
                onPrimaryButtonClick = {
                    fragment.dismiss()
                    fragment.setFragmentResult(
                        "primaryButtonListener",
                        bundleOf()
                    )
                },
                onSecondaryButtonClick = {
                    fragment.dismiss()
                    fragment.setFragmentResult(
                        "secondaryButtonListener",
                        bundleOf()
                    )
                },
                onDismissRequest = {
                    fragment.dismiss()
                }
            )

            else -> {}
        }
    }
}
