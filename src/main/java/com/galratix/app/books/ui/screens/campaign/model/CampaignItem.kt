package com.galratix.app.books.ui.screens.campaign.model

import java.io.Serializable

/**
 * キャンペーンダイアログの種類ごとに持つデータ
 */
sealed interface CampaignItem : Serializable
