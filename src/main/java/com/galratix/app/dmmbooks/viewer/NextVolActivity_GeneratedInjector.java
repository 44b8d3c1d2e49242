/*
 * Activity-component entry point that Hilt_NextVolActivity casts its component to, calling
 * injectNextVolActivity to fill a NextVolActivity's injected fields.
 */
package com.galratix.app.dmmbooks.viewer;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(value = {ActivityComponent.class})
@OriginatingElement(topLevelClass = NextVolActivity.class)
@GeneratedEntryPoint
public abstract interface NextVolActivity_GeneratedInjector {
    
    public abstract void injectNextVolActivity(com.galratix.app.dmmbooks.viewer.NextVolActivity nextVolActivity);
}
