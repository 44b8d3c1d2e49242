/*
 * Entry point in the activity component that declares injection for DownloadSettingsActivity. The
 * activity's base class reaches the method through whatever component object it receives, without
 * knowing the component's concrete type.
 */
package com.galratix.app.books.ui.screens.downloadsettings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DownloadSettingsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DownloadSettingsActivity_GeneratedInjector {
    /**
     * The activity component implements this, which lets inject() fill DownloadSettingsActivity's
     * fields after the cast.
     */
    void injectDownloadSettingsActivity(DownloadSettingsActivity downloadSettingsActivity);
}
