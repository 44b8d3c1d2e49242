/*
 * An IOException with no message or state, so only its type carries meaning.
 */
package com.galratix.app.dmmbooks.error

import java.io.IOException

class NetworkErrorException : IOException()
