/*
 * Read-only dialog state: the campaign item to show, plus device orientation.
 */
package com.galratix.app.books.ui.screens.campaign.model

interface CampaignDialogUiState {
    val item: CampaignItem?

    /**
     * デバイスの画面の向き
     */
    val deviceOrientation: Int?
}
