/*
 * An IOException with no message or state, so only its type tells it apart.
 */
package com.galratix.app.dmmbooks.error

import java.io.IOException

class DownloadStatusException : IOException()
