/*
 * Declares the entry point through which Hilt's FragmentComponent fills the injected fields of a
 * SelectDestinationShelfDialog.
 */
package com.galratix.app.dmmbooks.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = SelectDestinationShelfDialog.class)
@GeneratedEntryPoint
public interface SelectDestinationShelfDialog_GeneratedInjector {
  /**
   * Takes the dialog instance whose injectable fields, such as its bookshelfRepository, are to be
   * set.
   */
  void injectSelectDestinationShelfDialog(SelectDestinationShelfDialog selectDestinationShelfDialog);
}
