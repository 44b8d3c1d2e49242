/*
 * Activity-component entry point for FileListActivity. The activity's base class casts its
 * component to this interface to call the injection method.
 */
package com.galratix.app.books.ui.screens.filelist;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FileListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FileListActivity_GeneratedInjector {
    /**
     * The activity component implements this, which lets inject() fill FileListActivity's
     * fields after the cast.
     */
    void injectFileListActivity(FileListActivity fileListActivity);
}
