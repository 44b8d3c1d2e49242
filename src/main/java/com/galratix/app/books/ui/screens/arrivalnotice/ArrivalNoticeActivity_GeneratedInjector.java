/*
 * Entry point installed in the activity component: Hilt_ArrivalNoticeActivity casts its component
 * to this interface and calls its single method to fill ArrivalNoticeActivity's injected fields.
 */
package com.galratix.app.books.ui.screens.arrivalnotice;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
@OriginatingElement(
    topLevelClass = ArrivalNoticeActivity.class
)
public interface ArrivalNoticeActivity_GeneratedInjector {
  void injectArrivalNoticeActivity(ArrivalNoticeActivity arrivalNoticeActivity);
}
