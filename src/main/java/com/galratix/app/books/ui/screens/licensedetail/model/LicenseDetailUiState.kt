package com.galratix.app.books.ui.screens.licensedetail.model

/** ライセンス詳細画面の UI State */
interface LicenseDetailUiState {
    /**
     * Text the license detail screen displays.
     */
    val content: String
}
