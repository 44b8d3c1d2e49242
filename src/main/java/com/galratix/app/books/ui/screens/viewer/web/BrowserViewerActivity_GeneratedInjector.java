/*
 * Entry point installed in the activity component; Hilt_BrowserViewerActivity.inject casts that
 * component to this interface and calls injectBrowserViewerActivity to fill that activity's
 * injected fields.
 */
package com.galratix.app.books.ui.screens.viewer.web;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = BrowserViewerActivity.class)
@GeneratedEntryPoint
public interface BrowserViewerActivity_GeneratedInjector {
    void injectBrowserViewerActivity(BrowserViewerActivity p0);
}
