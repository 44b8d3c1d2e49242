/*
 * Declares the entry point through which Hilt's FragmentComponent fills the injected fields of a
 * NoticeDialogFragment.
 */
package com.galratix.app.dmmbooks.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = NoticeDialogFragment.class)
@GeneratedEntryPoint
public interface NoticeDialogFragment_GeneratedInjector {
  /**
   * Takes the fragment instance whose injectable fields are to be set.
   */
  void injectNoticeDialogFragment(NoticeDialogFragment noticeDialogFragment);
}
