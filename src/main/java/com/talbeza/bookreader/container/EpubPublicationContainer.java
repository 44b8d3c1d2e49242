/*
 * Lets a Container hand out its EpubPublication and accept a mode for non-linear spine items.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * {@link EpubPublication}を取得できる{@link Container}向けのインタフェース。
 */
public interface EpubPublicationContainer extends Container {

    @Nullable
    EpubPublication getPublication();

    void setNonLinearSpineItemMode(@NonNull NonLinearSpineItemMode mode);
}
