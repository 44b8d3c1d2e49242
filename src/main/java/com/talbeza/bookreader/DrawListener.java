/*
 * Two page-draw callbacks: one for a draw that finished and one for a draw that missed.
 */
package com.talbeza.bookreader;

public interface DrawListener {
    void onPageDrawFinished();

    void onPageDrawMiss();
}
