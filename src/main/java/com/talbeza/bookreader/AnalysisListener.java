/*
 * initialAnalysis tells the first run apart from later ones, and success reports how a run ended.
 */
package com.talbeza.bookreader;

/**
 * Told when the book's layout analysis starts and finishes.
 */
public interface AnalysisListener {
    void onAnalysisStarted(boolean initialAnalysis);

    void onAnalysisFinished(boolean success);
}
