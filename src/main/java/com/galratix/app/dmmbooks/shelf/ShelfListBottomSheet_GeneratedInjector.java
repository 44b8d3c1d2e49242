/*
 * Hilt entry point in the fragment component; its single method injects the dependencies of a
 * ShelfListBottomSheet instance.
 */
package com.galratix.app.dmmbooks.shelf;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ShelfListBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ShelfListBottomSheet_GeneratedInjector {
  void injectShelfListBottomSheet(ShelfListBottomSheet shelfListBottomSheet);
}
