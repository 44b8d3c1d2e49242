/*
 * Entry point in the fragment component; injectMarkerFragment takes a MarkerFragment and has the
 * component set that fragment's injected fields.
 */
package com.galratix.app.dmmbooks.viewer.pbr;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(value = {FragmentComponent.class})
@OriginatingElement(topLevelClass = MarkerFragment.class)
@GeneratedEntryPoint
public abstract interface MarkerFragment_GeneratedInjector {
    
    public abstract void injectMarkerFragment(MarkerFragment markerFragment);
}
