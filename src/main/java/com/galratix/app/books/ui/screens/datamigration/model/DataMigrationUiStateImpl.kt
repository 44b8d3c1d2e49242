/*
 * Immutable migration state where only the Android version flag is required and paths and names
 * default to null.
 */
package com.galratix.app.books.ui.screens.datamigration.model

class DataMigrationUiStateImpl(
  override val isAndroidQOrLater: Boolean,
  override val savedFilePath: String? = null,
  override val savedFileName: String? = null,
  override val externalStoragePath: String? = null
) : DataMigrationUiState
