/*
 * Activity-component entry point; Hilt_PublusReaderActivity casts its component to this type and
 * calls injectPublusReaderActivity to fill the fields of a PublusReaderActivity.
 */
package com.galratix.app.dmmbooks.viewer.pbr;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(value = {ActivityComponent.class})
@OriginatingElement(topLevelClass = PublusReaderActivity.class)
@GeneratedEntryPoint
public abstract interface PublusReaderActivity_GeneratedInjector {
    
    public abstract void injectPublusReaderActivity(com.galratix.app.dmmbooks.viewer.pbr.PublusReaderActivity publusReaderActivity);
}
