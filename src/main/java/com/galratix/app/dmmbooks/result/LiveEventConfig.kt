/*
 * Two option values, Normal and PreferFirstObserver, carrying no attached data.
 */
package com.galratix.app.dmmbooks.result

/** SingleLiveEventのオプション. */
enum class LiveEventConfig {
    /** 通常どおり. */
    Normal,
    PreferFirstObserver
}
