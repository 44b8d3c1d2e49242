/*
 * Declares the Hilt entry point in the fragment component whose single method injects the fields
 * of a given LibraryFragment instance.
 */
package com.galratix.app.dmmbooks.shelf.library;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = LibraryFragment.class
)
@GeneratedEntryPoint
public interface LibraryFragment_GeneratedInjector {
  void injectLibraryFragment(LibraryFragment libraryFragment);
}
