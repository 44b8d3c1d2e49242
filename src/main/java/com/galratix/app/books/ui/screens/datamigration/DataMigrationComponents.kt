/*
 * Building blocks of the data migration screen: a description, two link rows that open the
 * procedure and the list of migratable data, and save and restore sections. The link rows share
 * LinkItem, a clickable list row with an open-in-new icon. The two sections share
 * SectionComponent, a padded column that stacks optional notes above a full-width button. Each
 * section chooses its notes from the Android version flag and the paths it receives.
 */
package com.galratix.app.books.ui.screens.datamigration

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.clickable
import com.galratix.app.books.utils.symbols.OpenInNew
import com.galratix.app.dmmbooks.AppResourceIds

/**
 * Adds only horizontal padding to the caller's modifier and leaves vertical spacing to the screen.
 */
@Composable
internal fun DescriptionComponent(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(AppResourceIds.string.data_migration_description),
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.colorScheme.onSurface,
        modifier = modifier.padding(horizontal = 16.dp),
    )
}

@Composable
internal fun DataMigrationProcedureComponent(onClick: () -> Unit, modifier: Modifier = Modifier) {
    LinkItem(
        text = stringResource(AppResourceIds.string.settings_item_text_data_migration_procedure_text),
        onClick = onClick,
        modifier = modifier,
    )
}

@Composable
internal fun MigratableDataComponent(onClick: () -> Unit, modifier: Modifier = Modifier) {
    LinkItem(
        text = stringResource(AppResourceIds.string.settings_item_text_data_migration_migratable_data_text),
        onClick = onClick,
        modifier = modifier,
    )
}

/** Below Android 10 the file is written to a fixed path, which is shown under the button. */
@Composable
internal fun DataMigrationSaveComponent(
    isAndroidQOrLater: Boolean,
    onSaveTap: () -> Unit,
    savedFilePath: String?,
    modifier: Modifier = Modifier,
) {
    // No note is shown on Android 10 or later. Below it, a null path also gives no note, because
    // listOfNotNull drops it.
    SectionComponent(
        title = stringResource(AppResourceIds.string.data_save_dlg_title),
        notes = if (isAndroidQOrLater) emptyList() else listOfNotNull(savedFilePath),
        onClick = onSaveTap,
        modifier = modifier,
    )
}

/** Below Android 10 the file is picked from external storage, whose path and the file name are shown. */
@Composable
internal fun DataMigrationRestoreComponent(
    isAndroidQOrLater: Boolean,
    onRestoreTap: () -> Unit,
    externalStoragePath: String?,
    savedFileName: String?,
    modifier: Modifier = Modifier,
) {
    // Below Android 10 the notes keep their order, path then name, with nulls dropped. For
    // example, a null path with a name gives one note, the name.
    SectionComponent(
        title = stringResource(AppResourceIds.string.data_restore_dlg_title),
        notes = if (isAndroidQOrLater) emptyList() else listOfNotNull(externalStoragePath, savedFileName),
        onClick = onRestoreTap,
        modifier = modifier,
    )
}

@Composable
private fun LinkItem(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The icon has no content description, so accessibility reads only the headline text. The
    // whole row takes the click.
    ListItem(
        headlineContent = { Text(text = text) },
        trailingContent = { Icon(imageVector = Icons.Rounded.OpenInNew, contentDescription = null) },
        modifier = modifier.clickable(onClick = onClick),
    )
}

@Composable
private fun SectionComponent(title: String, notes: List<String>, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier = modifier.padding(16.dp)) {
        // Each note is its own small text with spacing below it, placed above the button. An empty
        // list leaves just the button.
        notes.forEach {
            Text(
                text = it,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(bottom = 8.dp),
            )
        }
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
            Text(text = title)
        }
    }
}
