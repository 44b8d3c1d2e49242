/*
 * Turns each emitted AppTheme into a description resource through the view model and stores it in
 * the UI state, replacing only that field.
 */
package com.galratix.app.books.ui.screens.settings

import com.galratix.app.books.domain.model.AppTheme

import kotlinx.coroutines.flow.FlowCollector

internal class ThemeCollector(private val viewModel: SettingsViewModel) : FlowCollector<AppTheme> {
    override suspend fun emit(value: AppTheme) {
        viewModel._uiState.value = viewModel._uiState.value.copy(
            // themeDescription は価値をベースに計算される
            appThemeDescriptionRes = viewModel.getAppThemeDescriptionRes(value),
        )
    }
}
