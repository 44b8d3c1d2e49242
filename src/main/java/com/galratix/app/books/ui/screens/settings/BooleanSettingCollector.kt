/*
 * Feeds each emitted Boolean into the view model's UI state as isLoveculMode and leaves the other
 * state fields unchanged.
 */
package com.galratix.app.books.ui.screens.settings

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanSettingCollector(private val viewModel: SettingsViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._uiState.value = viewModel._uiState.value.copy(isLoveculMode = value)
    }
}
