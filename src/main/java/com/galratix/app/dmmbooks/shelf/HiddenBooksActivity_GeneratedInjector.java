/*
 * Hilt entry point in the activity component. Hilt_HiddenBooksActivity casts its component to this
 * type and calls the method to inject HiddenBooksActivity's members.
 */
package com.galratix.app.dmmbooks.shelf;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HiddenBooksActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface HiddenBooksActivity_GeneratedInjector {
  void injectHiddenBooksActivity(HiddenBooksActivity hiddenBooksActivity);
}
