/*
 * Hilt entry point installed in ActivityComponent, which implements it;
 * injectCatalogDetailActivity fills the activity's injected fields from that component.
 */
package com.galratix.app.books.ui.screens.catalog.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CatalogDetailActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CatalogDetailActivity_GeneratedInjector {
  void injectCatalogDetailActivity(CatalogDetailActivity catalogDetailActivity);
}
