/*
 * Activity-component entry point; Hilt_PublusNavActivity casts its component to this type and
 * calls injectPublusNavActivity to fill a PublusNavActivity's injected fields.
 */
package com.galratix.app.dmmbooks.viewer.pbr;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(value = {ActivityComponent.class})
@OriginatingElement(topLevelClass = PublusNavActivity.class)
@GeneratedEntryPoint
public abstract interface PublusNavActivity_GeneratedInjector {
    
    public abstract void injectPublusNavActivity(com.galratix.app.dmmbooks.viewer.pbr.PublusNavActivity publusNavActivity);
}
