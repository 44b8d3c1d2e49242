/*
 * Entry point installed in the activity component; Hilt_SplashActivity.inject casts that component
 * to this interface and calls injectSplashActivity to fill the activity's fields.
 */
package com.galratix.app.books.ui.screens.splash;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = SplashActivity.class)
@GeneratedEntryPoint
public interface SplashActivity_GeneratedInjector {
    void injectSplashActivity(SplashActivity p0);
}
