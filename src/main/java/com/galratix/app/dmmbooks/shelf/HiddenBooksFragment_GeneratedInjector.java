/*
 * Hilt entry point installed in the fragment component, exposing the single method that injects
 * the dependencies of a HiddenBooksFragment instance.
 */
package com.galratix.app.dmmbooks.shelf;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HiddenBooksFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HiddenBooksFragment_GeneratedInjector {
  void injectHiddenBooksFragment(HiddenBooksFragment hiddenBooksFragment);
}
