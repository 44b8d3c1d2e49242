/*
 * Entry-point interface installed in the activity component. The component implements
 * injectCatalogSeriesActivity to fill the injected members of the activity passed in, and
 * Hilt_CatalogSeriesActivity.inject calls it.
 */
package com.galratix.app.books.ui.screens.catalog.series;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CatalogSeriesActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface CatalogSeriesActivity_GeneratedInjector {
  void injectCatalogSeriesActivity(CatalogSeriesActivity catalogSeriesActivity);
}
