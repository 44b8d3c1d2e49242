/*
 * Entry point installed in the activity component. Casting the component to this type lets
 * Hilt_WebViewActivity run member injection on its subclass.
 */
package com.galratix.app.dmmbooks.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WebViewActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface WebViewActivity_GeneratedInjector {
  void injectWebViewActivity(WebViewActivity webViewActivity);
}
