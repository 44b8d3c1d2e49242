/*
 * Activity-component entry point with one method that injects LicenseDetailActivity's fields.
 * Hilt_LicenseDetailActivity.inject reaches it by casting the component.
 */
package com.galratix.app.books.ui.screens.licensedetail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LicenseDetailActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LicenseDetailActivity_GeneratedInjector {
  void injectLicenseDetailActivity(LicenseDetailActivity licenseDetailActivity);
}
