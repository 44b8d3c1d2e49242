/*
 * Renders the data-migration screen as one vertically scrolling column: a description, a procedure
 * entry, a migratable-data entry, then save and restore sections separated by dividers. The view
 * model's uiState flow is collected as Compose state, so each new state recomposes the screen. The
 * save and restore sections take the Android Q flag, saved file path and name, and external
 * storage path from that state. Taps flow back to the view model through function references.
 */
package com.galratix.app.books.ui.screens.datamigration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// データ移行画面のメインビュー
@Composable
fun DataMigrationScreen(
    viewModel: DataMigrationViewModel,
    modifier: Modifier = Modifier
) {
    // 状態監視
    val uiState by viewModel.uiState.collectAsState()
    // Each handler reference is held in state that is refreshed on every recomposition, so
    // children get the current viewModel's handler if a different instance is passed.
    val onProcedureClick by rememberUpdatedState(viewModel::onProcedureClick)
    val onMigratableDataClick by rememberUpdatedState(viewModel::onMigratableDataClick)
    val onSaveClick by rememberUpdatedState(viewModel::onSaveClick)
    val onRestoreClick by rememberUpdatedState(viewModel::onRestoreClick)

    // メインのコンテナ
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 説明文
        DescriptionComponent(modifier = Modifier.padding(bottom = 12.dp))
        // 手順説明
        DataMigrationProcedureComponent(onClick = onProcedureClick)
        // 移行可能なデータ
        MigratableDataComponent(
            onClick = onMigratableDataClick,
            modifier = Modifier.padding(bottom = 16.dp)
        )
        // This divider separates the informational entries above from the save section.
        HorizontalDivider()
        // データ保存セクション
            DataMigrationSaveComponent(
                isAndroidQOrLater = uiState.isAndroidQOrLater,
                onSaveTap = onSaveClick,
                savedFilePath = uiState.savedFilePath
            )
        // This divider separates the save section from the restore section.
        HorizontalDivider()
        // データ復元セクション
            DataMigrationRestoreComponent(
                isAndroidQOrLater = uiState.isAndroidQOrLater,
                onRestoreTap = onRestoreClick,
                externalStoragePath = uiState.externalStoragePath,
                savedFileName = uiState.savedFileName
            )
    }
}
