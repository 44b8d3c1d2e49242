/*
 * Declares one callback, onHideCustomView, as an EventListener subtype.
 */
package com.talbeza.bookreader;

import java.util.EventListener;

public interface CustomViewListener extends EventListener {

    void onHideCustomView();
}
