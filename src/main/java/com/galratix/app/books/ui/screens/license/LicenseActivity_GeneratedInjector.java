/*
 * Entry point in the activity component whose one method fills LicenseActivity's injected fields.
 * Hilt_LicenseActivity.inject casts the component to this type.
 */
package com.galratix.app.books.ui.screens.license;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LicenseActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LicenseActivity_GeneratedInjector {
  void injectLicenseActivity(LicenseActivity licenseActivity);
}
