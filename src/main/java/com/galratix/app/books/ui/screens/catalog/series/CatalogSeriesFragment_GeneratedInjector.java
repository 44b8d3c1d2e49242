/*
 * Entry-point interface installed in the fragment component. The component implements
 * injectCatalogSeriesFragment to fill the injected members of the given fragment instance.
 */
package com.galratix.app.books.ui.screens.catalog.series;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CatalogSeriesFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface CatalogSeriesFragment_GeneratedInjector {
  void injectCatalogSeriesFragment(CatalogSeriesFragment catalogSeriesFragment);
}
