/*
 * Hilt's fragment component implements this interface, so code holding that component can cast it
 * to this type and call its one method to fill the injected fields of a CatalogTopFragment.
 */
package com.galratix.app.books.ui.screens.catalog.top;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CatalogTopFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CatalogTopFragment_GeneratedInjector {
  void injectCatalogTopFragment(CatalogTopFragment catalogTopFragment);
}
