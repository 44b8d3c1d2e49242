/*
 * Hilt entry point installed in FragmentComponent, which implements it;
 * injectCatalogDetailFragment fills the fragment's injected fields from that component.
 */
package com.galratix.app.books.ui.screens.catalog.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CatalogDetailFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CatalogDetailFragment_GeneratedInjector {
  void injectCatalogDetailFragment(CatalogDetailFragment catalogDetailFragment);
}
