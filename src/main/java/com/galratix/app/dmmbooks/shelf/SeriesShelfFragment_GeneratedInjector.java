/*
 * Hilt entry point installed in the fragment component, exposing one method that injects a
 * SeriesShelfFragment's dependencies.
 */
package com.galratix.app.dmmbooks.shelf;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SeriesShelfFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SeriesShelfFragment_GeneratedInjector {
  void injectSeriesShelfFragment(SeriesShelfFragment seriesShelfFragment);
}
