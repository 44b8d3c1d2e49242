/*
 * Hilt entry point in the activity component. Hilt_MainShelfActivity casts its component to this
 * type to inject MainShelfActivity.
 */
package com.galratix.app.dmmbooks.shelf;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MainShelfActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MainShelfActivity_GeneratedInjector {
  void injectMainShelfActivity(MainShelfActivity mainShelfActivity);
}
