/*
 * Entry point installed in the activity component, with one method that injects a
 * RegisterActivity's fields; Hilt_RegisterActivity casts its component to this type.
 */
package com.galratix.app.dmmbooks.loginsdk;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = RegisterActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface RegisterActivity_GeneratedInjector {
    void injectRegisterActivity(RegisterActivity registerActivity);
}
