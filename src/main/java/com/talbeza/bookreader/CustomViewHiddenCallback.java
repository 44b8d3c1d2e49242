package com.talbeza.bookreader;

/**
 * Called back when a full-screen custom view (e.g. a video) is hidden.
 */
public interface CustomViewHiddenCallback {
}
