/*
 * Entry point in the activity component; the base activity casts its component to this type to
 * inject a PasscodeActivity's fields.
 */
package com.galratix.app.books.ui.screens.passcode;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PasscodeActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PasscodeActivity_GeneratedInjector {
    void injectPasscodeActivity(PasscodeActivity passcodeActivity);
}
