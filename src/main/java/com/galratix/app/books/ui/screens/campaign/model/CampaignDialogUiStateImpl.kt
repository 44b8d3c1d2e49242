/*
 * Both fields default to null, so CampaignDialogUiStateImpl() carries no item and no orientation.
 */
package com.galratix.app.books.ui.screens.campaign.model

data class CampaignDialogUiStateImpl(
    override val item: CampaignItem? = null,
    override val deviceOrientation: Int? = null,
) : CampaignDialogUiState
