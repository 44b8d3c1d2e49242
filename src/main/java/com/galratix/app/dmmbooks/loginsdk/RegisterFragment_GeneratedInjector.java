/*
 * Entry point installed in the fragment component, with a single method that injects the fields of
 * the RegisterFragment passed to it.
 */
package com.galratix.app.dmmbooks.loginsdk;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = RegisterFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface RegisterFragment_GeneratedInjector {
    void injectRegisterFragment(RegisterFragment registerFragment);
}
