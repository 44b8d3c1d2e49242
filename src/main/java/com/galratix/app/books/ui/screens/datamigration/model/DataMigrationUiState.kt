/*
 * Read-only values the data migration screen shows; paths and names may be null.
 */
package com.galratix.app.books.ui.screens.datamigration.model

interface DataMigrationUiState {
  val savedFilePath: String?
  val savedFileName: String?
  val externalStoragePath: String?
  val isAndroidQOrLater: Boolean
}
