/*
 * A plain Exception with no message or state, so only its type carries meaning.
 */
package com.galratix.app.dmmbooks.error

class FileNameException : Exception()
