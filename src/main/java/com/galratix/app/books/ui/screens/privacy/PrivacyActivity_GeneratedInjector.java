/*
 * Entry-point interface installed in the activity component: Hilt_PrivacyActivity casts its
 * component to this type and calls injectPrivacyActivity to fill the activity's injected members.
 */
package com.galratix.app.books.ui.screens.privacy;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PrivacyActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PrivacyActivity_GeneratedInjector {
  void injectPrivacyActivity(PrivacyActivity privacyActivity);
}
