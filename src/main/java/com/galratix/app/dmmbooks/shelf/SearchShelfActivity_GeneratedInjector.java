/*
 * Hilt entry point in the activity component. Hilt_SearchShelfActivity casts its component to this
 * type and calls it to inject SearchShelfActivity.
 */
package com.galratix.app.dmmbooks.shelf;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SearchShelfActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SearchShelfActivity_GeneratedInjector {
  void injectSearchShelfActivity(SearchShelfActivity searchShelfActivity);
}
