/*
 * Enum that names two dispatcher choices: IO and DEFAULT.
 */
package com.galratix.app.books.di

enum class AppDispatcher {
    IO,
    DEFAULT
}
