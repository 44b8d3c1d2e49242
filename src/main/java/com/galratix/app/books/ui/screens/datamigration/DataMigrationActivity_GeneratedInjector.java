/*
 * Hilt's activity component implements this interface, so code holding that component can cast it
 * to this type and call its one method to fill the injected fields of a DataMigrationActivity.
 */
package com.galratix.app.books.ui.screens.datamigration;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DataMigrationActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DataMigrationActivity_GeneratedInjector {
  void injectDataMigrationActivity(DataMigrationActivity dataMigrationActivity);
}
