/*
 * Lists the themes with an integer order and converts stored names back into them.
 */
package com.galratix.app.books.domain.model

enum class AppTheme(val order: Int) {
    LIGHT(0),
    DARK(1),
    SYSTEM(2);

    companion object {
        /**
         * Only exact uppercase names match, so "dark" or any other string throws
         * IllegalArgumentException.
         */
        fun of(localValue: String): AppTheme {
            return when (localValue) {
                "LIGHT" -> LIGHT
                "DARK" -> DARK
                "SYSTEM" -> SYSTEM
                else -> throw IllegalArgumentException("Unknown AppTheme: $localValue")
            }
        }
    }
}
