/*
 * Contract for errors that can report themselves as a string code.
 */
package com.galratix.app.dmmbooks.error

interface DmmError {
    fun errorCode(): String
}
