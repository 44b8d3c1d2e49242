/*
 * Entry point installed in the fragment component; calling injectBookmarkFragment with a
 * BookmarkFragment has the component assign that fragment's injected fields.
 */
package com.galratix.app.dmmbooks.viewer.pbr;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(value = {FragmentComponent.class})
@OriginatingElement(topLevelClass = BookmarkFragment.class)
@GeneratedEntryPoint
public abstract interface BookmarkFragment_GeneratedInjector {
    
    public abstract void injectBookmarkFragment(BookmarkFragment bookmarkFragment);
}
