/*
 * Entry point that SingletonC implements; calling injectDmmApplication on the root component fills
 * the application's injected fields with singleton bindings.
 */
package com.galratix.app.dmmbooks;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A generated entrypoint for members injection into the DmmApplication.
 */
@OriginatingElement(
    topLevelClass = DmmApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface DmmApplication_GeneratedInjector {
  void injectDmmApplication(DmmApplication dmmApplication);
}
