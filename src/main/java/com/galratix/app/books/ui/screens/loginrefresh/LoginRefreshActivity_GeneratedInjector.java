/*
 * Entry point installed in the activity component: the base activity casts its component to this
 * type and calls the single method to fill a LoginRefreshActivity's injected fields.
 */
package com.galratix.app.books.ui.screens.loginrefresh;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LoginRefreshActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LoginRefreshActivity_GeneratedInjector {
    void injectLoginRefreshActivity(LoginRefreshActivity loginRefreshActivity);
}
