/*
 * Entry point installed in the activity component. Hilt_CatalogListSearchActivity casts its
 * component to this type to inject a CatalogListSearchActivity's fields.
 */
package com.galratix.app.books.ui.screens.catalog.search.list;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CatalogListSearchActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CatalogListSearchActivity_GeneratedInjector {
  void injectCatalogListSearchActivity(CatalogListSearchActivity catalogListSearchActivity);
}
