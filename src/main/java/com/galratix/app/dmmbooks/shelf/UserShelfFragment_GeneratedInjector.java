/*
 * Hilt entry point in the fragment component whose one method injects a UserShelfFragment's
 * dependencies.
 */
package com.galratix.app.dmmbooks.shelf;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = UserShelfFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface UserShelfFragment_GeneratedInjector {
  void injectUserShelfFragment(UserShelfFragment userShelfFragment);
}
